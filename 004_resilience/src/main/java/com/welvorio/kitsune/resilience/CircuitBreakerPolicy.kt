package com.welvorio.kitsune.resilience

/**
 * Policy for [CircuitBreaker].
 *
 * @property failureThreshold Number of failures before the circuit opens.
 * @property openDurationMillis Time to wait before transitioning to HALF_OPEN.
 * @property halfOpenMaxAttempts Number of successful attempts required to close the circuit.
 */
public data class CircuitBreakerPolicy(
    public val failureThreshold: Int = 5,
    public val openDurationMillis: Long = 60_000L,
    public val halfOpenMaxAttempts: Int = 3
)
