/*
 * Drives a CircuitBreaker through closed, open, half-open and back with a fake clock held in now,
 * so the tests never wait in real time. Failures are produced by blocks that throw
 * IllegalStateException.
 */
package com.welvorio.kitsune.resilience

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class CircuitBreakerTest {
    private var now = 0L
    /**
     * The clock lambda reads the mutable now, so a test moves time just by assigning to it.
     */
    private val breaker = CircuitBreaker(CircuitBreakerPolicy(2, 1_000, 2)) { now }

    private fun fail() {
        assertFailsWith<IllegalStateException> { breaker.execute { throw IllegalStateException() } }
    }

    @Test
    fun opensRecoversAndReopens() {
        fail()
        fail()
        assertEquals(CircuitState.OPEN, breaker.state)
        var ran = false
        // While open, the call is refused before the block runs, so ran stays false.
        assertFailsWith<CircuitOpenException> { breaker.execute { ran = true } }
        assertEquals(false, ran)

        now = 1_000
        assertEquals("a", breaker.execute { "a" })
        assertEquals(CircuitState.HALF_OPEN, breaker.state)
        breaker.execute { }
        assertEquals(CircuitState.CLOSED, breaker.state)

        fail()
        fail()
        now = 2_000
        // The trial call at 2_000 runs and throws its own IllegalStateException, and that single
        // half-open failure reopens the breaker.
        fail()
        assertEquals(CircuitState.OPEN, breaker.state)
        assertFailsWith<CircuitOpenException> { breaker.execute { } }
    }

    @Test
    fun onlyConsecutiveFailuresOpen() {
        fail()
        // A success between two failures resets the count, so the breaker stays closed.
        breaker.execute { }
        fail()
        assertEquals(CircuitState.CLOSED, breaker.state)
    }
}
