/*
 * DSL marker keeping nested receiver scopes from leaking into one another.
 */
package com.welvorio.kitsune.task.old

@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class ScheduledDSLMarker
