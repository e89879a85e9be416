package core

/** The name some callers use for [app.core.AppContextHolder]. */
typealias AppContextHolder = app.core.AppContextHolder
