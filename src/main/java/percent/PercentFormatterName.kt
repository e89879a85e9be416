package percent

/** The one PercentFormatter, under the name this package's callers use. */
typealias PercentFormatter = app.util.PercentFormatter
