package widgetdata

/** The one WidgetGroupData, under the name this package's callers use. */
typealias WidgetGroupData = app.widget.WidgetGroupData
