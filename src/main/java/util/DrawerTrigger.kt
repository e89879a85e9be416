/*
 * The shared IntRef lets the caller read the count; it rises before opener runs.
 */
package util

import kotlin.jvm.internal.Ref

/**
 * Opens the apps drawer: load() runs the opener HomeActivity hands in and counts the openings in
 * loads.
 */
class DrawerTrigger(val loads: Ref.IntRef, private val opener: () -> Unit) {
    fun load() {
        loads.element++
        opener()
    }
}
