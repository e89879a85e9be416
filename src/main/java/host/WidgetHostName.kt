package host

/** The widget-group host interfaces, under the names WidgetGroupView uses. */
typealias WidgetHost = app.widget.base.WidgetHost
typealias WidgetLifecycle = app.widget.base.WidgetLifecycle
