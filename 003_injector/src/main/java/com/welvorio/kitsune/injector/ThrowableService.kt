/*
 * The same no-argument task shape as Service, but run may throw any Throwable.
 */
package com.welvorio.kitsune.injector

fun interface ThrowableService {
    /**
     * Java sees run as throwing Throwable, so Java callers must catch or declare it.
     */
    @Throws(Throwable::class)
    fun run()
}
