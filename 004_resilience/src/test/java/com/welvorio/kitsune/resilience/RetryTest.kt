/*
 * Checks retry and retryCatching against RetryPolicy: attempt counting, which errors are retried,
 * the events passed to onRetry, delay clamping, and the backoff and jitter formulas. Delays go to
 * a recording DelayProvider instead of sleeping, so each test can assert the exact delays
 * requested.
 */
package com.welvorio.kitsune.resilience

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class RetryTest {
    private val delays = mutableListOf<Long>()
    private val recordDelay = DelayProvider { delays += it }

    @Test
    fun retriesUntilSuccess() {
        val events = mutableListOf<RetryEvent>()
        val errors = mutableListOf<Throwable>()
        val policy = RetryPolicy(onRetry = { events += it })
        // The value 42 returned by this lambda appears as the last field of every RetryEvent.
        val result = retry(policy, { 42L }, recordDelay) {
            if (errors.size < 2) throw IllegalStateException("call ${errors.size}").also { errors += it }
            "done"
        }
        assertEquals("done", result)
        // The default Exponential(2.0) with a 100 ms initial delay gives 100 before the first
        // retry and 200 before the second.
        assertEquals(listOf(100L, 200L), delays)
        assertEquals(listOf(RetryEvent(1, 100, errors[0], 42), RetryEvent(2, 200, errors[1], 42)), events)
    }

    @Test
    fun rethrowsRefusedAndLastErrors() {
        var calls = 0
        val refused = RetryPolicy(retryOn = { it !is IllegalArgumentException })
        assertFailsWith<IllegalArgumentException> {
            retry(refused, delayProvider = recordDelay) { calls++; throw IllegalArgumentException() }
        }
        // A refused error is rethrown after the first call with no retry.
        assertEquals(1, calls)

        calls = 0
        val error = assertFailsWith<IllegalStateException> {
            retry(RetryPolicy(maxAttempts = 4), delayProvider = recordDelay) { calls++; throw IllegalStateException("call $calls") }
        }
        // All four attempts run, and the error thrown by the last one, "call 4", is the one
        // rethrown.
        assertEquals(4, calls)
        assertEquals("call 4", error.message)
    }

    @Test
    fun clampsDelayToMax() {
        val policy = RetryPolicy(initialDelayMillis = 500, maxDelayMillis = 300, backoff = BackoffStrategy.Fixed)
        retryCatching(policy, delayProvider = recordDelay) { throw IllegalStateException() }
        // Fixed backoff keeps 500 ms, which is clamped to 300; the default three attempts mean two
        // retries and thus two delays.
        assertEquals(listOf(300L, 300L), delays)
    }

    @Test
    fun backoffValues() {
        assertEquals(100, BackoffStrategy.Linear(50).nextDelayMillis(1, 100))
        // Linear(50) adds 50 per attempt after the first: 100 + 50 × (3 − 1) = 200.
        assertEquals(200, BackoffStrategy.Linear(50).nextDelayMillis(3, 100))
        assertEquals(100, BackoffStrategy.Exponential(2.0).nextDelayMillis(1, 100))
        // Exponential(2.0) at attempt 4 gives 100 × 2³ = 800.
        assertEquals(800, BackoffStrategy.Exponential(2.0).nextDelayMillis(4, 100))
        // 10 × 1.5² = 22.5, truncated to 22.
        assertEquals(22, BackoffStrategy.Exponential(1.5).nextDelayMillis(3, 10))
    }

    @Test
    fun jitterBounds() {
        repeat(200) {
            assertTrue(JitterStrategy.Full.applyJitter(100) in 0..100)
            // Equal jitter keeps at least half: 101 / 2 is 50 with integer division, so results
            // lie in 50..100.
            assertTrue(JitterStrategy.Equal.applyJitter(101) in 50..100)
        }
        // A negative delay yields 0 rather than a negative value.
        assertEquals(0, JitterStrategy.Full.applyJitter(-5))
        assertEquals(0, JitterStrategy.Equal.applyJitter(0))
    }

    @Test
    fun retryCatchingWrapsOutcome() {
        assertEquals(Result.success(1), retryCatching(RetryPolicy(), delayProvider = recordDelay) { 1 })
        val error = IllegalStateException()
        val failure = retryCatching(RetryPolicy(maxAttempts = 1), delayProvider = recordDelay) { throw error }
        assertEquals(error, failure.exceptionOrNull())
    }
}
