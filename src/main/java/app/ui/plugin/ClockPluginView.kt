/*
 * Wraps the date-and-time widget from WidgetFactory so it can sit in a plugin slot. Every plugin
 * step forwards straight to the widget, and start and resume both end in the widget's resume.
 */
package app.ui.plugin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.widget.WidgetFactory
import hacker.launcher.R
import model.MetaWidget

/** The date-and-time widget (WidgetId 6) filling a plugin slot: time, date and weekday, ticking each second. */
class ClockPluginView(context: Context) : PluginWidget(context) {
    /**
     * The !! makes a null from WidgetFactory for this MetaWidget fail when the plugin is
     * constructed.
     */
    private val clock = WidgetFactory.createWidget(context, MetaWidget(6, R.drawable.preview_meta_datetime))!!

    override fun createView(parent: ViewGroup): View = clock.inflateView(parent)

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) = clock.attach(lifecycleOwner)

    override fun setAccentColor(color: Int) = clock.setColor(color)

    override fun start() = clock.resume()

    override fun pause() = clock.pause()

    override fun resume() = clock.resume()
}
