/*
 * Shared final step for builder stages: runs the task, returns its handle.
 */
package com.welvorio.kitsune.task

interface Runner {
  fun run(task: () -> Unit): TaskHandler
}
