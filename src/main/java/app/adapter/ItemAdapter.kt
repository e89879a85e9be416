package app.adapter

/** The name some callers use for [adapter.ItemAdapter]. */
typealias ItemAdapter<T> = adapter.ItemAdapter<T>
