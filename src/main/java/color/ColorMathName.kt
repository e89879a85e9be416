package color

/** The one ColorMath, under the name this package's callers use. */
typealias ColorMath = graphics.ColorMath
