/*
 * Runnable for one slot that calls startInGroup on its plugin with a StartNextPluginAction
 * carrying the group, this slot's position and the final callback.
 */
package app.widget.plugin

import app.ui.plugin.PluginWidget

/** Starts one slot's plugin; when it has started, the next slot follows. */
class StartPluginRunnable(
    private val plugin: PluginWidget,
    private val group: PluginGroupWidget,
    private val position: Int,
    private val callback: () -> Unit,
) : Runnable {
    override fun run() {
        plugin.startInGroup(PluginGroupWidget.StartNextPluginAction(group, position, callback))
    }
}
