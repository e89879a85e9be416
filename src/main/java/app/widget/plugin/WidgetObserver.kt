/*
 * Lifecycle observer that turns the owner's ON_RESUME and ON_PAUSE into resume and pause on each
 * widget that WidgetGroupView.forEachWidget visits; other events keep their empty defaults.
 */
package app.widget.plugin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Hands the owner's resume and pause on to every widget of the group. */
class WidgetObserver(private val group: WidgetGroupView) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        group.forEachWidget { it.resume() }
    }

    override fun onPause(owner: LifecycleOwner) {
        group.forEachWidget { it.pause() }
    }
}
