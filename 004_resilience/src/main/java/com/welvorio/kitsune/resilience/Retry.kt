/*
 * Runs the block again after each failure until it succeeds, the error is not retryable, or
 * maxAttempts is reached. Each wait is computed from the backoff, then jitter, then clamped to
 * maxDelayMillis. It is reported to onRetry and then slept.
 */
package com.welvorio.kitsune.resilience

/**
 * Runs [block] with retry according to [policy].
 * 
 * This is a blocking implementation.
 */
public fun <T> retry(
    policy: RetryPolicy,
    clock: Clock = Defaults.clock,
    delayProvider: DelayProvider = Defaults.delay,
    block: () -> T
): T {
    // Counts calls to the block, so maxAttempts 3 allows at most three calls.
    var attempt = 1
    val startedAt = clock.nowMillis()

    while (true) {
        try {
            return block()
        } catch (t: Throwable) {
            if (!policy.retryOn(t) || attempt >= policy.maxAttempts) {
                throw t
            }

            val rawDelay = policy.backoff.nextDelayMillis(attempt, policy.initialDelayMillis)
            val jitteredDelay = policy.jitter.applyJitter(rawDelay)
            // Exponential 2 with initial 100 gives 800 on attempt 4; maxDelayMillis 500 clamps it
            // to 500.
            val nextDelay = jitteredDelay.coerceIn(0, policy.maxDelayMillis)

            policy.onRetry(
                RetryEvent(
                    attempt = attempt,
                    nextDelayMillis = nextDelay,
                    error = t,
                    startedAtEpochMillis = startedAt
                )
            )

            // The attempt number advances only after the sleep returns.
            delayProvider.sleep(nextDelay)
            attempt++
        }
    }
}

/**
 * Runs [block] with retry and returns the result in a [Result] container.
 */
public fun <T> retryCatching(
    policy: RetryPolicy,
    clock: Clock = Defaults.clock,
    delayProvider: DelayProvider = Defaults.delay,
    block: () -> T
): Result<T> = try {
    // Failures include the last error from retry and any error thrown by onRetry.
    Result.success(retry(policy, clock, delayProvider, block))
} catch (t: Throwable) {
    Result.failure(t)
}
