/*
 * Thrown by CircuitBreaker.execute when the circuit is OPEN, without running the block.
 */
package com.welvorio.kitsune.resilience

public class CircuitOpenException(message: String) : Exception(message)
