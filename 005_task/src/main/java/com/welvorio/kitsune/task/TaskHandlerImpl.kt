/*
 * Wraps a ScheduledFuture as a TaskHandler.
 */
package com.welvorio.kitsune.task

import java.util.concurrent.ScheduledFuture

class TaskHandlerImpl(val future: ScheduledFuture<*>): TaskHandler {
  /**
   * True while pending or running; false once completed or cancelled.
   */
  override fun isStarted(): Boolean = !future.isDone
  override fun cancel(): Boolean  = future.cancel(true)
  override fun future(): ScheduledFuture<*> {
    return future
  }

}
