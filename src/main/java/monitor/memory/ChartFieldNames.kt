package monitor.memory

import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData

// MemoryMonitor sets the hellocharts chart model through short field names; each maps to the
// library's setter here.

/** Line colour (setColor, which also sets the darkened colour). */
internal var Line.a: Int
    get() = color
    set(value) { color = value }

/** The darkened colour; setColor above has already set it. */
internal var Line.b: Int
    get() = darkenColor
    set(@Suppress("UNUSED_PARAMETER") value) {}

internal var Line.d: Int
    get() = strokeWidth
    set(value) { strokeWidth = value }

internal fun Line.a(cubic: Boolean) { isCubic = cubic }

internal var Line.j: Boolean
    get() = isFilled
    set(value) { isFilled = value }

internal var Line.f: Boolean
    get() = hasPoints()
    set(value) { setHasPoints(value) }

internal var LineChartData.d: List<Line>
    get() = lines
    set(value) { lines = value }

internal var LineChartData.a: Axis?
    get() = axisXBottom
    set(value) { axisXBottom = value }

internal var LineChartData.b: Axis?
    get() = axisYLeft
    set(value) { axisYLeft = value }

internal var Axis.e: Boolean
    get() = hasLines()
    set(value) { setHasLines(value) }

internal var Axis.f: Int
    get() = textColor
    set(value) { textColor = value }

internal var Axis.g: Int
    get() = lineColor
    set(value) { lineColor = value }

internal var Axis.a: Int
    get() = textSize
    set(value) { textSize = value }

internal var Axis.b: Int
    get() = maxLabelChars
    set(value) { maxLabelChars = value }
