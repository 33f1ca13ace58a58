package com.welvorio.kitsune.task.old

interface ScheduledTask : Runnable {
  override fun run()
  /**
   * Returns a new task running this one first, then the given tasks in order.
   */
  fun and(vararg tasks: ScheduledTask) = object : ScheduledTask {
    override fun run() {
      this@ScheduledTask.run()
      tasks.forEach { it.run() }
    }
  }

  operator fun plus(task: ScheduledTask) = and(task)
  operator fun plusAssign(task: ScheduledTask) {
    and(task)
  }
}
