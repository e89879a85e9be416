/*
 * Contract between HomeActivity and a widget group host. attachContext, createView for a
 * FrameLayout that may be null, setLifecycleOwner, getTitle and start from Launchable must be
 * implemented. The other calls have default bodies, so a host overrides only the ones it uses.
 */
package app.widget.base

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import model.MetaWidget

/**
 * A home-screen widget group (WidgetGroupView, type 13; PluginGroupWidget, type 14) as HomeActivity
 * drives it, and as its widgets reach it back (a long-press asks the host to pick another widget).
 */
interface WidgetHost : Launchable {
    fun getTitle()

    fun attachContext(context: Context)

    fun createView(container: FrameLayout?): View

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?)

    /** HomeActivity's name for setLifecycleOwner. */
    fun setHost(lifecycleOwner: LifecycleOwner?) = setLifecycleOwner(lifecycleOwner)

    /** The group tint; PluginGroupWidget writes it as setVisibility. */
    fun setGroupColor(argb: Int) = setVisibility(argb)

    /**
     * Does nothing by default, and setGroupColor forwards here, so a host that keeps this default
     * also ignores the group tint.
     */
    fun setVisibility(visibility: Int) {}

    fun selectWidget(key: String) {}

    fun updateWidget(key: String, metaWidget: MetaWidget) {}

    fun setSlotData(slot: Int, data: MetaWidget) {}
}
