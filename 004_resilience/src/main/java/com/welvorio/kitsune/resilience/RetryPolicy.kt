package com.welvorio.kitsune.resilience

/**
 * Policy for [retry] and [retryCatching].
 *
 * @property maxAttempts Maximum number of calls to the block, the first one included.
 * @property initialDelayMillis Delay before the first retry, passed to [backoff].
 * @property maxDelayMillis Upper bound of every delay, applied after [jitter].
 * @property backoff Strategy that computes the delay for each attempt.
 * @property jitter Strategy that randomizes the computed delay.
 * @property retryOn Returns whether an error is retried; other errors are rethrown at once.
 * @property onRetry Called with each [RetryEvent] before the delay.
 */
public data class RetryPolicy(
    public val maxAttempts: Int = 3,
    public val initialDelayMillis: Long = 100L,
    public val maxDelayMillis: Long = 10_000L,
    public val backoff: BackoffStrategy = BackoffStrategy.Exponential(2.0),
    public val jitter: JitterStrategy = JitterStrategy.None,
    public val retryOn: (Throwable) -> Boolean = { true },
    public val onRetry: (RetryEvent) -> Unit = {}
)
