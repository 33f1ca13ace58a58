/*
 * Defaults are a no-op task, period 0 and seconds; scheduled copies these into TaskBuilder, so
 * blocks must set a positive period.
 */
package com.welvorio.kitsune.task.old

import java.util.concurrent.TimeUnit

@ScheduledDSLMarker
class ScheduledDSLImpl(override var task: ScheduledTask = object : ScheduledTask {
  override fun run() {}
}, override var period: Long = 0, override var unit: TimeUnit = TimeUnit.SECONDS) : ScheduledDSL
