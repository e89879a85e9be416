package app.ui.plugin

import android.view.View

/** The plugin's root view, under the name most plugins read it (DualModePlugin keeps its own). */
val PluginWidget.view: View get() = rootView
