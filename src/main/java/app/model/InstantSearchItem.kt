package app.model

/** The name some callers use for [model.InstantSearchItem]. */
typealias InstantSearchItem = model.InstantSearchItem
