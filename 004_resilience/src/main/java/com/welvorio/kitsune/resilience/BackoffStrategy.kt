/*
 * Computes how long to wait before a retry from the 1-based attempt number and the initial delay.
 * Fixed always returns the initial delay and ignores the attempt.
 */
package com.welvorio.kitsune.resilience

import kotlin.math.pow

/**
 * Backoff strategy used by [retry].
 */
public sealed interface BackoffStrategy {
    public fun nextDelayMillis(attempt: Int, initialDelayMillis: Long): Long

    public object Fixed : BackoffStrategy {
        override fun nextDelayMillis(attempt: Int, initialDelayMillis: Long): Long = initialDelayMillis
    }

    public data class Linear(public val stepMillis: Long) : BackoffStrategy {
        override fun nextDelayMillis(attempt: Int, initialDelayMillis: Long): Long {
            // Grows by one step per attempt: initial 100, step 50 gives 100, 150, 200 for attempts
            // 1 to 3.
            return initialDelayMillis + (attempt - 1) * stepMillis
        }
    }

    public data class Exponential(public val multiplier: Double) : BackoffStrategy {
        override fun nextDelayMillis(attempt: Int, initialDelayMillis: Long): Long {
            // Doubles with multiplier 2: initial 100 gives 100, 200, 400; the fraction is
            // truncated.
            return (initialDelayMillis * multiplier.pow(attempt - 1)).toLong()
        }
    }
}
