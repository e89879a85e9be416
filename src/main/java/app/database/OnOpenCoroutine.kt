/*
 * Fills the theme store from the callback and then records AppHelper.versionCode in settings. It
 * logs a debug line only when DebugFlags is on.
 */
package app.database

import android.util.Log
import aris.hacker.launcher.database.ThemeInitCallback
import app.billing.console.AppHelper
import app.imageloader.DebugFlags
import app.settings.AppSettings

class OnOpenCoroutine(
    private val callback: ThemeInitCallback
) {
    suspend fun seedThemes() {
        if (DebugFlags.enabled) {
            Log.d("ThemeInitCallback", "launch")
        }
        callback.fillWithInitialThemes()
        // The key is written after fillWithInitialThemes completes, so if that call throws,
        // nothing is written.
        AppSettings.settings.edit().putInt("theme_initial_version_code", AppHelper.versionCode).apply()
    }
}
