/*
 * Exercises the newer Scheduler: one-shot delayed and immediate tasks, repeating timers, async
 * calls returning futures, the createTask builder chain, and the time-unit conversions. Waits use
 * latches bounded by two seconds, and every test ends with shutdownNow so that repeating tasks
 * cannot outlive it.
 */
package com.welvorio.kitsune.task

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

class SchedulerTest {
  private val scheduler = Scheduler()

  @AfterTest
  fun stop() {
    scheduler.service.shutdownNow()
  }

  private fun CountDownLatch.reached() = await(2, TimeUnit.SECONDS)

  @Test
  fun laterNowAndCancel() {
    val ran = CountDownLatch(1)
    val handle = scheduler.later(50.milliseconds) { ran.countDown() }
    assertTrue(handle.isStarted())
    assertTrue(ran.reached())
    handle.future().get()
    assertFalse(handle.isStarted())

    val cancelled = AtomicInteger()
    val pending = scheduler.later(50.milliseconds) { cancelled.incrementAndGet() }
    // Cancelling before the 50 ms delay elapses succeeds.
    assertTrue(pending.cancel())
    assertFalse(pending.isStarted())

    val first = CountDownLatch(1)
    scheduler.now { first.countDown() }
    assertTrue(first.reached())
    // Sleeping beyond the 50 ms delay shows the cancelled task never ran.
    Thread.sleep(80)
    assertEquals(0, cancelled.get())
  }

  @Test
  fun timerRepeatsUntilCancelled() {
    val runs = CountDownLatch(3)
    val handle = scheduler.timer(Time.IMMEDIATELY, 20.milliseconds) { runs.countDown() }
    assertTrue(runs.reached())
    // A repeating timer never completes by itself, so cancel still succeeds after three runs.
    assertTrue(handle.cancel())
  }

  @Test
  fun asyncRunsAndWrapsExceptions() {
    val ran = AtomicInteger()
    scheduler.async { ran.incrementAndGet() }.get()
    assertEquals(1, ran.get())
    val failure = assertFailsWith<ExecutionException> { scheduler.async { throw IllegalStateException() }.get() }
    // The thrown error is nested twice: the ExecutionException's cause wraps the
    // IllegalStateException.
    assertIs<IllegalStateException>(failure.cause?.cause)
  }

  @Test
  fun builderChains() {
    val once = CountDownLatch(1)
    scheduler.createTask.after(20.milliseconds).run { once.countDown() }
    val repeated = CountDownLatch(3)
    // The first run follows after 10 ms and then repeats every 20 ms until cancelled.
    val handle = scheduler.createTask.after(10.milliseconds).every(20.milliseconds).run { repeated.countDown() }
    assertTrue(once.reached())
    assertTrue(repeated.reached())
    handle.cancel()
  }

  @Test
  fun timeConversions() {
    assertEquals(1_500, 1.5.seconds.milliseconds)
    // 0.4 ms truncates to 0.
    assertEquals(0, 0.0004.seconds.milliseconds)
    // 3,000,000,000 ms exceeds the Int range, so milliseconds must be a Long.
    assertEquals(3_000_000_000, 3_000_000.seconds.milliseconds)
    assertEquals(90_000, 1.5.minutes.milliseconds)
    assertEquals(7_200_000, 2L.hours.milliseconds)
    assertEquals(250, 250.milliseconds.milliseconds)
    assertEquals(listOf(1_000L, 60_000L, 3_600_000L), listOf(Time.SECOND, Time.MINUTE, Time.HOUR).map { it.milliseconds })
  }
}
