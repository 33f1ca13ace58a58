/*
 * Checks the relative-date extensions on LocalDate and LocalDateTime, and the conversion of epoch
 * millis and nanos into local values at a given offset. Dates sit at month ends and on 29 February
 * so that month and year steps must clamp to the last valid day of the target month. Time of day
 * is expected to stay unchanged by every relative step.
 */
package com.welvorio.kitsune.date

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.test.Test
import kotlin.test.assertEquals

class RelativeTest {
    @Test
    fun relativeLocalDates() {
        val day = LocalDate.of(2024, 1, 31)
        assertEquals(LocalDate.of(2024, 2, 1), day.tomorrow())
        assertEquals(LocalDate.of(2024, 1, 30), day.yesterday())
        assertEquals(LocalDate.of(2024, 2, 7), day.nextWeek())
        assertEquals(LocalDate.of(2024, 1, 24), day.lastWeek())
        assertEquals(LocalDate.of(2024, 2, 29), day.nextMonth())
        assertEquals(LocalDate.of(2023, 2, 28), LocalDate.of(2023, 1, 31).nextMonth())
        // March 31 minus one month lands on the leap day, February 29.
        assertEquals(LocalDate.of(2024, 2, 29), LocalDate.of(2024, 3, 31).lastMonth())
        // February 29 has no counterpart in 2025 or 2023, so both year steps clamp to February 28.
        assertEquals(LocalDate.of(2025, 2, 28), LocalDate.of(2024, 2, 29).nextYear())
        assertEquals(LocalDate.of(2023, 2, 28), LocalDate.of(2024, 2, 29).lastYear())
    }

    @Test
    fun relativeLocalDateTimes() {
        val time = LocalDateTime.of(2024, 1, 31, 13, 45)
        assertEquals(LocalDateTime.of(2024, 2, 1, 13, 45), time.tomorrow())
        assertEquals(LocalDateTime.of(2024, 1, 30, 13, 45), time.yesterday())
        assertEquals(LocalDateTime.of(2024, 2, 7, 13, 45), time.nextWeek())
        assertEquals(LocalDateTime.of(2024, 1, 24, 13, 45), time.lastWeek())
        assertEquals(LocalDateTime.of(2024, 2, 29, 13, 45), time.nextMonth())
        // Stepping back a month from January 31 crosses into the previous year, giving December
        // 31, 2023.
        assertEquals(LocalDateTime.of(2023, 12, 31, 13, 45), time.lastMonth())
        assertEquals(LocalDateTime.of(2025, 2, 28, 8, 0), LocalDateTime.of(2024, 2, 29, 8, 0).nextYear())
        assertEquals(LocalDateTime.of(2023, 1, 31, 13, 45), time.lastYear())
    }

    @Test
    fun epochValuesToDates() {
        val plusNine = ZoneOffset.ofHours(9)
        val millis = LocalDateTime.of(2024, 2, 29, 20, 30).toInstant(ZoneOffset.UTC).toEpochMilli()
        assertEquals(LocalDateTime.of(2024, 2, 29, 20, 30), millis.toLocalDateTime(ZoneOffset.UTC))
        // The same instant at +09:00 is nine hours later: 20:30 on February 29 becomes 05:30 on
        // March 1.
        assertEquals(LocalDateTime.of(2024, 3, 1, 5, 30), millis.toLocalDateTime(plusNine))
        assertEquals(LocalDate.of(2024, 3, 1), millis.toLocalDate(plusNine))

        val epoch = LocalDateTime.of(1970, 1, 1, 0, 0)
        // 1,999,999 ns becomes exactly 1 ms, so the sub-millisecond remainder is dropped.
        assertEquals(epoch.plusNanos(1_000_000), 1_999_999L.nanosToLocalDateTime(0, ZoneOffset.UTC))
        // -1,999,999 ns becomes -1 ms, not -2 ms, so the negative remainder is dropped toward zero
        // as well.
        assertEquals(epoch.minusNanos(1_000_000), (-1_999_999L).nanosToLocalDateTime(0, ZoneOffset.UTC))
        // With 1_000 as the second argument the result is one second later than the nanos alone,
        // so 1,000,000,000 ns gives 2 s.
        assertEquals(epoch.plusSeconds(2), 1_000_000_000L.nanosToLocalDateTime(1_000, ZoneOffset.UTC))
    }
}
