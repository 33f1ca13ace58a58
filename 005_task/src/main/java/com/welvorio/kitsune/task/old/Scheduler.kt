/*
 * Runs ScheduledTask objects at a fixed rate from time zero on one single-thread executor, filing
 * each future under the task's class name for cancel.
 */
package com.welvorio.kitsune.task.old

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class Scheduler {
  private val scheduler = Executors.newSingleThreadScheduledExecutor()
  private val scheduledTasks = mutableMapOf<String, MutableList<ScheduledFuture<*>>>()

  fun schedule(block: TaskBuilder.() -> Unit) {
    val builder = TaskBuilder().apply(block)
    // Period must be positive; otherwise scheduleAtFixedRate throws IllegalArgumentException, and
    // that includes the builder's default of 0.
    val future = scheduler.scheduleAtFixedRate(builder.task::run, 0, builder.period, builder.unit)
    // Tasks of the same class share one key, so cancelling that key stops all of them.
    scheduledTasks.getOrPut(builder.task::class.java.name) { mutableListOf() } += future
  }

  fun schedule(task: ScheduledTask, period: Long) {
    val future = scheduler.scheduleAtFixedRate(task::run, 0, period, TimeUnit.SECONDS)
    scheduledTasks.getOrPut(task::class.java.name) { mutableListOf() } += future
  }

  /**
   * Cancels every task scheduled under the name; an unknown name is ignored.
   */
  fun cancel(taskName: String) {
    scheduledTasks[taskName]?.forEach { it.cancel(true) }
    scheduledTasks.remove(taskName)
  }

  fun shutdown() {
    scheduler.shutdown()
  }
}
