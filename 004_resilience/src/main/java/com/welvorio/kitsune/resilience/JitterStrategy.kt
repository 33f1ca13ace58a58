/*
 * Randomizes a backoff delay so that retries spread out. Full and Equal return 0 for non-positive
 * input.
 */
package com.welvorio.kitsune.resilience

/**
 * Strategy for adding jitter to retry delays.
 */
public sealed interface JitterStrategy {
    public fun applyJitter(delayMillis: Long): Long

    public object None : JitterStrategy {
        override fun applyJitter(delayMillis: Long): Long = delayMillis
    }

    public object Full : JitterStrategy {
        override fun applyJitter(delayMillis: Long): Long {
            if (delayMillis <= 0) return 0
            // Uniform over 0 to delayMillis, both ends included.
            return (0..delayMillis).random()
        }
    }

    public object Equal : JitterStrategy {
        override fun applyJitter(delayMillis: Long): Long {
            if (delayMillis <= 0) return 0
            // Keeps half the delay and adds up to another half: 1000 gives 500 to 1000.
            return delayMillis / 2 + (0..(delayMillis / 2)).random()
        }
    }
}
