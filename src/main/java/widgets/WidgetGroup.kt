package widgets

/** The widget-group host, under the name PluginGroupWidget uses. */
typealias WidgetGroup = app.widget.base.WidgetHost
