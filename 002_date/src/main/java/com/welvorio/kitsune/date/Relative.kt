/*
 * Shifts LocalDate and LocalDateTime values by one day, week, month or year either way, and turns
 * epoch-millisecond or nanosecond-offset Long values into local dates and times in a given zone,
 * by default the system zone. Each shift returns a new value and leaves the receiver unchanged.
 */
package com.welvorio.kitsune.date

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

public fun LocalDate.tomorrow(): LocalDate = plusDays(1)

public fun LocalDate.yesterday(): LocalDate = minusDays(1)

public fun LocalDate.nextWeek(): LocalDate = plusWeeks(1)

public fun LocalDate.lastWeek(): LocalDate = minusWeeks(1)

/**
 * Month shifts clamp to the last valid day, so January 31 plus one month gives February 28, or
 * February 29 in a leap year.
 */
public fun LocalDate.nextMonth(): LocalDate = plusMonths(1)

public fun LocalDate.lastMonth(): LocalDate = minusMonths(1)

public fun LocalDate.nextYear(): LocalDate = plusYears(1)

public fun LocalDate.lastYear(): LocalDate = minusYears(1)


// LocalDateTime extensions
public fun LocalDateTime.tomorrow(): LocalDateTime = plusDays(1)

public fun LocalDateTime.yesterday(): LocalDateTime = minusDays(1)

public fun LocalDateTime.nextWeek(): LocalDateTime = plusWeeks(1)

public fun LocalDateTime.lastWeek(): LocalDateTime = minusWeeks(1)

public fun LocalDateTime.nextMonth(): LocalDateTime = plusMonths(1)

public fun LocalDateTime.lastMonth(): LocalDateTime = minusMonths(1)

public fun LocalDateTime.nextYear(): LocalDateTime = plusYears(1)

public fun LocalDateTime.lastYear(): LocalDateTime = minusYears(1)

public fun Long.toLocalDateTime(zone: ZoneId = ZoneId.systemDefault()): LocalDateTime =
  Instant.ofEpochMilli(this).atZone(zone).toLocalDateTime()

public fun Long.toLocalDate(zone: ZoneId = ZoneId.systemDefault()): LocalDate =
  Instant.ofEpochMilli(this).atZone(zone).toLocalDate()

// Treats this value as a nanosecond offset added to referenceMillis (epoch milliseconds).
public fun Long.nanosToLocalDateTime(
  referenceMillis: Long = System.currentTimeMillis(),
  zone: ZoneId = ZoneId.systemDefault(),
): LocalDateTime {
  // Integer division truncates toward zero and drops sub-millisecond precision: 1_500_000
  // nanoseconds adds 1 ms, and -1_500_000 subtracts 1 ms.
  val millis = referenceMillis + (this / 1_000_000L)
  return Instant.ofEpochMilli(millis).atZone(zone).toLocalDateTime()
}
