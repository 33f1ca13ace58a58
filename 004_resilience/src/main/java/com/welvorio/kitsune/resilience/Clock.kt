package com.welvorio.kitsune.resilience

/**
 * Abstraction for system time.
 */
public fun interface Clock {
    /**
     * Milliseconds since the epoch; breakers compare differences, and retry records a start time.
     */
    public fun nowMillis(): Long
}
