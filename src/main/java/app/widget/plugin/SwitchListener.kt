package app.widget.plugin

/** Base of WidgetGroupView: a group that switches the widgets in its corners. */
abstract class SwitchListener
