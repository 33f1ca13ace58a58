/*
 * Durations are held as whole milliseconds in an inline value class and are built by unit
 * extension properties on numeric types.
 */
package com.welvorio.kitsune.task

@JvmInline
value class Time(val milliseconds: Long) {
  companion object {

    /**
     * 1000 ms
     */
    val SECOND: Time = 1.seconds

    /**
     * 60_000 ms
     */
    val MINUTE: Time = 1.minutes

    /**
     * 3_600_000 ms
     */
    val HOUR: Time = 1.hours

    /**
     * 0 ms
     */
    val IMMEDIATELY: Time = Time(0)

    /**
     * 1 ms
     */
    val MILLIS: Time = 1.milliseconds
  }
}

val Int.milliseconds get() = Time(toLong())
val Long.milliseconds get() = Time(this)
/**
 * Fractional values truncate toward zero, so 1.5.seconds is 1500 ms and 0.0004.seconds is 0 ms.
 */
val Double.seconds get() = Time((this * 1_000).toLong())
val Float.seconds get() = Time((this * 1_000).toLong())
/**
 * Widens to Long before multiplying, so 3_000_000.seconds gives 3_000_000_000 ms instead of
 * overflowing Int.
 */
val Int.seconds get() = Time(toLong() * 1_000)
val Long.seconds get() = Time(this * 1_000)
val Double.minutes: Time get() = Time((this * 60 * 1_000).toLong())
val Float.minutes: Time get() = Time((this * 60 * 1_000).toLong())
val Int.minutes: Time get() = Time(toLong() * 60 * 1_000)
val Long.minutes: Time get() = Time(this * 60 * 1_000)
val Double.hours get() = Time((this * 60 * 60 * 1_000).toLong())
val Float.hours get() = Time((this * 60 * 60 * 1_000).toLong())
val Int.hours get() = Time(toLong() * 60 * 60 * 1_000)
val Long.hours get() = Time(this * 60 * 60 * 1_000)
