package app.binding

/** The name some callers use for [adapter.ItemViewHolder]. */
typealias ItemViewHolder = adapter.ItemViewHolder
