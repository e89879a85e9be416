/*
 * A plugin that only inflates an empty layout; everything else is inherited from PluginWidget.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hacker.launcher.R

class EmptyPlugin(context: Context) : PluginWidget(context) {

    override fun createView(container: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_plugin_empty, container, false)
    }
}
