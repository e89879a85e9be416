package app.model

/** The one widget ConfigItem, under the name this package's callers use. */
typealias ConfigItem = app.widget.model.ConfigItem
