package graphics

import androidx.core.graphics.ColorUtils

/** Colour helpers for the widgets' tints. */
object ColorMath {
    /** The colour with its alpha replaced by alpha (0..255). */
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    fun dim(color: Int, alpha: Int): Int = withAlpha(color, alpha)
}
