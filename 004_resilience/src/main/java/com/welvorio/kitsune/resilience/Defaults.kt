/*
 * Mutable defaults for the clock and delay arguments of retry and CircuitBreaker. A non-positive
 * delay skips sleeping, since Thread.sleep rejects negative values.
 */
package com.welvorio.kitsune.resilience

/**
 * Default implementations used when not explicitly provided.
 */
public object Defaults {
    public var clock: Clock = object : Clock {
        override fun nowMillis(): Long = System.currentTimeMillis()
    }

    public var delay: DelayProvider = object : DelayProvider {
        override fun sleep(millis: Long) {
            if (millis > 0) {
                Thread.sleep(millis)
            }
        }
    }
}
