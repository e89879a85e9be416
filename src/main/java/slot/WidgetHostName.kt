package slot

/** The widget-group host, under the name HomeActivity uses. */
typealias WidgetHost = app.widget.base.WidgetHost
