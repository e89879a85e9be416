package app.widget

/** The one MetaWidget, under the name this package's callers use. */
typealias MetaWidget = model.MetaWidget
