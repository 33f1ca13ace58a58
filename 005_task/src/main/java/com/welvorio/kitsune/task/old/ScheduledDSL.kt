/*
 * Settable task, period and unit that a scheduled block fills in.
 */
package com.welvorio.kitsune.task.old

import java.util.concurrent.TimeUnit

@ScheduledDSLMarker
interface ScheduledDSL {
  var task: ScheduledTask
  var period: Long
  var unit: TimeUnit
}
