/*
 * Writes value and then suffix into the view as given, with no padding, rounding or locale
 * formatting.
 */
package app.util

import android.widget.TextView

/** Shows a percentage as "$value$suffix", for example "45%". */
object PercentFormatter {
    fun format(value: Int, suffix: Char, view: TextView) {
        view.text = "$value$suffix"
    }
}
