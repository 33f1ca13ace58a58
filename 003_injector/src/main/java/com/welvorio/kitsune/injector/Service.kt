/*
 * A task that takes no input and returns nothing; since it is a fun interface, a Kotlin lambda can
 * be passed where one is expected.
 */
package com.welvorio.kitsune.injector

fun interface Service {
    fun run()
}
