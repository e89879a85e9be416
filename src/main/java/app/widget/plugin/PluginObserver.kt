/*
 * Lifecycle observer that turns the owner's ON_RESUME and ON_PAUSE into resume and pause on each
 * plugin that PluginGroupWidget.forEachPlugin visits; other events keep their empty defaults.
 */
package app.widget.plugin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Hands the owner's resume and pause on to every plugin of the group. */
class PluginObserver(private val group: PluginGroupWidget) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        group.forEachPlugin { it.resume() }
    }

    override fun onPause(owner: LifecycleOwner) {
        group.forEachPlugin { it.pause() }
    }
}
