package widgets

/** A plugin of a plugin group, under the name PluginGroupWidget uses. */
typealias WidgetLifecycle = app.ui.plugin.PluginWidget
