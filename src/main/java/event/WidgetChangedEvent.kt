package event

import app.widget.WidgetGroupData

/**
 * Posted after the widget group of slot id was saved.
 */
class WidgetChangedEvent(val id: Int, val data: WidgetGroupData)
