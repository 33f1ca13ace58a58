/*
 * Guards calls to a block by tracking its failures in CLOSED, OPEN and HALF_OPEN states held in
 * atomic fields. Each execute call first lets an expired OPEN window move to HALF_OPEN, rejects
 * the call if the state is still OPEN, then runs the block. Success or failure is routed to
 * onSuccess or onFailure, which count results and switch state. The time of the latest failure,
 * read from the injected clock, decides when the OPEN window ends.
 */
package com.welvorio.kitsune.resilience

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * A circuit breaker implementation.
 *
 * @property policy The circuit breaker policy.
 */
public class CircuitBreaker(
    public val policy: CircuitBreakerPolicy,
    private val clock: Clock = Defaults.clock,
) {
    /**
     * All four fields are read and written by execute and its helpers.
     */
    private val stateRef = AtomicReference(CircuitState.CLOSED)
    private val failureCount = AtomicInteger(0)
    private val lastFailureTime = AtomicLong(0)
    private val halfOpenSuccessCount = AtomicInteger(0)

    public val state: CircuitState get() = stateRef.get()

    /**
     * Executes the given [block] if the circuit is not OPEN.
     */
    public fun <T> execute(block: () -> T): T {
        // Must run before the OPEN check, or an expired circuit would keep rejecting calls.
        updateState()

        val currentState = stateRef.get()
        if (currentState == CircuitState.OPEN) {
            throw CircuitOpenException("Circuit is OPEN until ${lastFailureTime.get() + policy.openDurationMillis}")
        }

        return try {
            val result = block()
            onSuccess()
            result
        } catch (t: Throwable) {
            // The failure is counted and then rethrown unchanged, so callers still see the block's
            // own error.
            onFailure()
            throw t
        }
    }

    private fun updateState() {
        val currentState = stateRef.get()
        if (currentState == CircuitState.OPEN &&
            clock.nowMillis() - lastFailureTime.get() >= policy.openDurationMillis
        ) {
            // compareAndSet changes the state only if it is still OPEN.
            stateRef.compareAndSet(CircuitState.OPEN, CircuitState.HALF_OPEN)
            halfOpenSuccessCount.set(0)
        }
    }

    private fun onSuccess() {
        when (stateRef.get()) {
            CircuitState.HALF_OPEN -> {
                // With halfOpenMaxAttempts 3, the third success in HALF_OPEN closes the circuit.
                if (halfOpenSuccessCount.incrementAndGet() >= policy.halfOpenMaxAttempts) {
                    reset()
                }
            }

            CircuitState.CLOSED -> {
                // Any success in CLOSED clears the count, so only failures since the last success
                // count toward the threshold.
                failureCount.set(0)
            }

            else -> {}
        }
    }

    private fun onFailure() {
        // Set on every failure, so the OPEN window is measured from the latest one.
        lastFailureTime.set(clock.nowMillis())
        when (stateRef.get()) {
            CircuitState.CLOSED -> {
                // With failureThreshold 5, the fifth counted failure opens the circuit.
                if (failureCount.incrementAndGet() >= policy.failureThreshold) {
                    stateRef.set(CircuitState.OPEN)
                }
            }

            CircuitState.HALF_OPEN -> {
                // A single failure in HALF_OPEN reopens the circuit and restarts the wait.
                stateRef.set(CircuitState.OPEN)
            }

            CircuitState.OPEN -> {
                stateRef.set(CircuitState.OPEN)
            }
        }
    }

    private fun reset() {
        stateRef.set(CircuitState.CLOSED)
        failureCount.set(0)
        halfOpenSuccessCount.set(0)
    }
}
