/*
 * Collects period, unit and task: every sets the period, then seconds or minutes sets both unit
 * and task.
 */
package com.welvorio.kitsune.task.old

import java.util.concurrent.TimeUnit

class TaskBuilder {
  var period: Long = 0
  var unit: TimeUnit = TimeUnit.SECONDS
  lateinit var task: ScheduledTask

  fun every(period: Long) = apply { this.period = period }
  fun seconds(task: ScheduledTask) {
    unit = TimeUnit.SECONDS
    this.task = task
  }

  fun minutes(task: ScheduledTask) {
    unit = TimeUnit.MINUTES
    this.task = task
  }
}
