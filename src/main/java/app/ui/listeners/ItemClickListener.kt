package app.ui.listeners

/** The name some callers use for [adapter.ItemClickListener]. */
typealias ItemClickListener = adapter.ItemClickListener
