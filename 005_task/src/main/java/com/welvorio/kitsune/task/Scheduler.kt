/*
 * Schedules lambdas on one single-thread scheduled executor, so tasks run one at a time in the
 * order their delays expire. Delayed and repeating tasks come back wrapped in a TaskHandler, while
 * async submits at once and returns the plain Future from submit.
 */
package com.welvorio.kitsune.task

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class Scheduler {
  val service: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
  private val tasks = mutableListOf<ScheduledFuture<*>>()

  val createTask get() = TaskBuilder(this)

  private fun wrap(task: () -> Unit): Runnable {
    return Runnable {
      try {
        task.invoke()
      } catch (e: Exception) {
        // Turns any Exception into an Error; async is its only caller, so the Future from submit
        // holds it.
        throw Error(e)
      }
    }
  }

  fun later(time: Time, task: () -> Unit): TaskHandler {
    val future = service.schedule(task, time.milliseconds, TimeUnit.MILLISECONDS)
    tasks.add(future)
    return TaskHandlerImpl(future)
  }

  fun now(task: () -> Unit) = later(Time.IMMEDIATELY, task)

  fun timer(delay: Time, period: Time, task: () -> Unit): TaskHandler {
    val future = service.scheduleAtFixedRate(task, delay.milliseconds, period.milliseconds, TimeUnit.MILLISECONDS)
    tasks.add(future)
    return TaskHandlerImpl(future)
  }

  fun async(task: () -> Unit) = service.submit(wrap(task))
}
