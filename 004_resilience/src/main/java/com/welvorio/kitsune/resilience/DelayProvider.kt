package com.welvorio.kitsune.resilience

/**
 * Abstraction for suspending/sleeping.
 */
public fun interface DelayProvider {
    /**
     * Receives the clamped delay, from 0 to maxDelayMillis, before each retry.
     */
    public fun sleep(millis: Long)
}
