/*
 * Exercises the older DSL-based scheduler: schedule blocks, the top-level schedule and scheduled
 * builders, cancelling by class name, shutdown, and combining ScheduledTask instances. A Counter
 * task counts every run and releases a latch after three, so tests can wait for real repetition
 * and then check that runs stop.
 */
package com.welvorio.kitsune.task.old

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class OldSchedulerTest {
  /**
   * Counts every run in runs and opens firstRuns after the third.
   */
  private class Counter : ScheduledTask {
    val runs = AtomicInteger()
    val firstRuns = CountDownLatch(3)
    override fun run() {
      runs.incrementAndGet()
      firstRuns.countDown()
    }
  }

  private fun assertStopped(counter: Counter) {
    val seen = counter.runs.get()
    Thread.sleep(80)
    // One extra run is allowed for a run already in flight when cancel or shutdown happens.
    assertTrue(counter.runs.get() <= seen + 1)
  }

  private fun assertRunsUntilShutdown(counter: Counter, scheduler: Scheduler) {
    assertTrue(counter.firstRuns.await(2, TimeUnit.SECONDS))
    scheduler.shutdown()
    assertStopped(counter)
  }

  @Test
  fun scheduleEveryAndCancelByClassName() {
    val scheduler = Scheduler()
    val counter = Counter()
    scheduler.schedule {
      every(20).seconds(counter)
      // Although the block calls seconds, this unit setting makes the task fire every 20 ms, fast
      // enough for three runs within two seconds.
      unit = TimeUnit.MILLISECONDS
    }
    assertTrue(counter.firstRuns.await(2, TimeUnit.SECONDS))
    // An unknown name is ignored without an exception.
    scheduler.cancel("no such task")
    // Tasks are cancelled by the fully qualified class name of the task object.
    scheduler.cancel(Counter::class.java.name)
    assertStopped(counter)
    scheduler.shutdown()
  }

  @Test
  fun topLevelScheduleAndShutdown() {
    val counter = Counter()
    val scheduler = schedule {
      every(20).minutes(counter)
      unit = TimeUnit.MILLISECONDS
    }
    assertRunsUntilShutdown(counter, scheduler)
  }

  @Test
  fun scheduleWithPeriodRunsAtOnce() {
    val scheduler = Scheduler()
    val ran = CountDownLatch(1)
    scheduler.schedule(object : ScheduledTask {
      override fun run() = ran.countDown()
    }, 60)
    assertTrue(ran.await(2, TimeUnit.SECONDS))
    scheduler.shutdown()
  }

  @Test
  fun scheduledDsl() {
    val counter = Counter()
    val scheduler = scheduled {
      task = counter
      period = 20
      unit = TimeUnit.MILLISECONDS
    }
    assertRunsUntilShutdown(counter, scheduler)
  }

  @Test
  fun combinedTasksRunInOrder() {
    val order = mutableListOf<String>()
    fun task(name: String) = object : ScheduledTask {
      override fun run() {
        order += name
      }
    }
    // and runs the receiver first, then its arguments in order.
    task("a").and(task("b"), task("c")).run()
    (task("d") + task("e")).run()
    val combined = task("f") + task("g")
    // += on a combined task appends to it in place, so "h" runs last.
    combined += task("h")
    combined.run()
    assertEquals(listOf("a", "b", "c", "d", "e", "f", "g", "h"), order)
    val plain = task("x")
    // A plain task rejects += with UnsupportedOperationException.
    assertFailsWith<UnsupportedOperationException> { plain += task("y") }
  }
}
