/*
 * Gives each plugin a context, its slot in the owning group, its placed root view, and do-nothing
 * defaults for every step. Colour reaches setAccentColor after five hand-offs from
 * applyThemeColor. startInGroup reaches the no-argument start through refresh, which then calls
 * the callback. Overriding an earlier link skips everything after it unless the override calls
 * super.
 */
package app.ui.plugin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dialog.SelectPluginDialog
import app.widget.base.WidgetHost

/**
 * One plugin of a plugin group (PluginGroupWidget, type 14). The group calls createView,
 * applyThemeColor, bindLifecycle, startInGroup, pause, resume and end; the plugins override these steps
 * under several names, and each name here hands on to the next, so the one a plugin overrides is
 * the one that runs.
 */
abstract class PluginWidget(val context: Context) {

    /** Colour of the bound plugin layouts (layout_plugin_linear0/linear1 ...). */
    class ColorModel : ViewModel() {
        val color = MutableLiveData<Int>()
    }

    /** Slot index in the group, and the group itself; set by PluginGroupWidget.createPlugin. */
    var position = 0
    /**
     * Reading owner before the group sets it throws UninitializedPropertyAccessException, and
     * selectAnother reads it.
     */
    lateinit var owner: WidgetHost

    /** The view createView returned, once the group has placed it. */
    lateinit var rootView: View

    fun rootView(): View = rootView

    /**
     * This class never changes these flags. Plugins set them in their own step overrides, as
     * MatrixRainPlugin does with resumed and started.
     */
    var resumed = false
    var started = false
    var running = false
    var active = false
    var pending = false

    abstract fun createView(parent: ViewGroup): View

    /** A long press, as on a widget: the plugin picker, whose pick replaces this plugin in its slot. */
    fun selectAnother() {
        // position is read when the pick arrives, not when the dialog opens, so the slot updated
        // is the one this plugin holds at that moment.
        SelectPluginDialog(context).showSelectDialog { owner.setSlotData(position, it) }
    }

    open fun bindLifecycle(lifecycleOwner: LifecycleOwner) {}

    open fun applyThemeColor(color: Int) = setThemeColor(color)

    open fun setThemeColor(color: Int) = applyTheme(color)

    open fun applyTheme(color: Int) = applyColor(color)

    open fun applyColor(color: Int) = setColor(color)

    open fun setColor(color: Int) = setAccentColor(color)

    open fun setAccentColor(color: Int) {}

    /** The group's start; callback starts the next slot. */
    open fun startInGroup(callback: () -> Unit) = start(callback)

    open fun start(callback: () -> Unit) = startWithCallback(callback)

    open fun startWithCallback(callback: () -> Unit) = refresh(callback)

    open fun refresh(callback: () -> Unit) {
        // start runs before callback, so this plugin's own start is done before the group moves on
        // to the next slot.
        start()
        callback()
    }

    open fun start() {}

    open fun pause() = onPause()

    open fun onPause() {}

    open fun resume() = onResume()

    open fun onResume() {}

    open fun end() {}
}
