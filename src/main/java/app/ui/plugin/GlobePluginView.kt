/*
 * Hosts a globe view that shows a bundled HTML page, which loads only in startWithCallback and not
 * when the view is created.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.globe.view.GlobeView
import hacker.launcher.R
import globe.webview.GlobeWebViewClient

class GlobePluginView(context: Context) : PluginWidget(context) {
    private lateinit var globeView: GlobeView

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_globe, parent, false)
        globeView = view.findViewById(R.id.globeView)
        return view
    }

    override fun setThemeColor(color: Int) {
        // createView must run first, since globeView is lateinit.
        globeView.setThemeColor(color)
    }

    override fun startWithCallback(callback: () -> Unit) {
        // The callback runs before the page starts loading.
        callback()
        globeView.loadUrl("file:///android_asset/globe/globe.html")
        globeView.setWebViewClient(GlobeWebViewClient(globeView))
    }
}
