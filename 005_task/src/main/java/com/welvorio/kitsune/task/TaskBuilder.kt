/*
 * Fluent front end over Scheduler: after(delay).run schedules once, after(delay).every(period).run
 * repeats at a fixed rate, and now or async pass straight through.
 */
package com.welvorio.kitsune.task

import java.util.concurrent.ScheduledFuture

class TaskBuilder(val scheduler: Scheduler) {
  private val tasks = mutableListOf<ScheduledFuture<*>>()

  fun after(delay: Time): DelayedTask = DelayedTask(delay)
  fun now(task: () -> Unit): TaskHandler = scheduler.now(task)
  fun async(task: () -> Unit) = scheduler.async(task)

  inner class DelayedTask(private val delay: Time) : Runner {

    fun every(period: Time): RepeatingTask = RepeatingTask(delay, period)
    override fun run(task: () -> Unit): TaskHandler = scheduler.later(delay, task)

  }

  inner class RepeatingTask(private val delay: Time, private val period: Time) : Runner {
    /**
     * The delay applies to the first run only; later runs follow period.
     */
    override fun run(task: () -> Unit): TaskHandler = scheduler.timer(delay, period, task)
  }
}
