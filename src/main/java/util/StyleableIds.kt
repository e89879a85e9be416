/*
 * Holds styleable arrays for reading view attributes, plus two static helpers for layouts and
 * views.
 */
package util

import android.content.Context
import aris.hacker.launcher.view.HorizontalLineView
import hacker.launcher.R

/**
 * The views' styleable attribute arrays (res/values/attrs.xml), dp conversion, and the tint
 * binding adapter of the data-bound layouts.
 */
object StyleableIds {
    /** Index 0 is the line colour, index 1 the orientation (0 = horizontal). */
    @JvmField
    val terminalLineView: IntArray = R.styleable.TerminalLineView

    /** Index 0 is the progress colour. */
    @JvmField
    val lineProgressViewAttrs: IntArray = R.styleable.LineProgressView

    /**
     * Multiplies by display density: 16 dp at density 2.0 gives 32 pixels.
     */
    @JvmStatic
    fun dpToPixels(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    /** A null colour (no view model or no value yet) leaves the line as it is. */
    @JvmStatic
    fun setTint(view: HorizontalLineView, color: Int?) {
        // Skipping null avoids unboxing a missing Int into setColor.
        if (color != null) view.setColor(color)
    }
}
