/*
 * Handle over a scheduled task: query, cancel, or reach the underlying future.
 */
package com.welvorio.kitsune.task

import java.util.concurrent.ScheduledFuture

interface TaskHandler {
  fun isStarted(): Boolean
  fun cancel(): Boolean

  fun future(): ScheduledFuture<*>
}
