package com.welvorio.kitsune.task.old

interface ScheduledTask : Runnable {
  override fun run()
  /**
   * Returns a new task running this one first, then the given tasks in order.
   */
  fun and(vararg tasks: ScheduledTask) = object : ScheduledTask {
    private val following = tasks.toMutableList()
    override fun run() {
      this@ScheduledTask.run()
      following.forEach { it.run() }
    }

    override fun plusAssign(task: ScheduledTask) {
      following += task
    }
  }

  operator fun plus(task: ScheduledTask) = and(task)
  /**
   * Appends to a task made by and or plus; any other task cannot hold more and throws.
   */
  operator fun plusAssign(task: ScheduledTask) {
    throw UnsupportedOperationException("use plus or and to combine with this task")
  }
}
