/*
 * Passes the a field of a non-null result to the listener and ignores null.
 */
package app.billing.console

import app.monitor.PreviewColorListener

class AdLoadedForwarder(
    private val callback: PreviewColorListener
) : mb.a_2 {
    override fun a(result: kb.b_2?) {
        result?.let {
            callback(it.a)
        }
    }
}
