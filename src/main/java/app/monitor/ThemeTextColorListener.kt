/*
 * Saves a chosen color as theme_text_color in the app settings, then paints the given view with
 * it.
 */
package app.monitor

import android.view.View
import app.settings.AppSettings

class ThemeTextColorListener(val view: View): (Int)->Unit {
    override fun invoke(color: Int) {
        AppSettings.getSettings().edit().putInt(
            "theme_text_color", color
        ).apply()
        view.setBackgroundColor(color)
    }
}
