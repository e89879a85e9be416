/*
 * Wraps a spin widget built by WidgetFactory, with three fixed drawable layers given as JSON
 * options. The plugin's view, colour and start steps are forwarded to it, and the widget's start
 * completion is ignored.
 */
package app.ui.plugin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.widget.WidgetFactory
import model.MetaWidget
import org.json.JSONObject

/** The spin widget (WidgetId 12) filling a plugin slot, with the layers FuturePluginView gives it. */
class SpinPluginView(context: Context) : PluginWidget(context) {
    /**
     * The !! makes a null from WidgetFactory throw as soon as the plugin is constructed.
     */
    private val spin = WidgetFactory.createWidget(context, MetaWidget(12, "drawable://preview_meta_spin4", JSONObject()
        .put("drawableBaseLayer", "drawable://widget_future_foreground")
        .put("drawableTopLayer", "drawable://widget_spin_top")
        .put("drawableBackground", "drawable://widget_future_background2")))!!

    override fun createView(parent: ViewGroup): View = spin.inflateView(parent)

    override fun setAccentColor(color: Int) = spin.setColor(color)

    override fun start() = spin.start {}
}
