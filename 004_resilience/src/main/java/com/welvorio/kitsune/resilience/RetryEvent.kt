package com.welvorio.kitsune.resilience

/**
 * Represents an event during a retry operation.
 *
 * @property attempt Current attempt number (1-based).
 * @property nextDelayMillis Time until the next retry.
 * @property error The error that caused the retry.
 * @property startedAtEpochMillis Start time of the entire operation.
 */
public data class RetryEvent(
    public val attempt: Int,
    public val nextDelayMillis: Long,
    public val error: Throwable,
    public val startedAtEpochMillis: Long
)
