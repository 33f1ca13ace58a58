package com.welvorio.kitsune.resilience

/**
 * States of the circuit breaker.
 */
public enum class CircuitState {
    /**
     * OPEN rejects calls; HALF_OPEN admits them until successes close it or a failure reopens it.
     */
    CLOSED, OPEN, HALF_OPEN
}
