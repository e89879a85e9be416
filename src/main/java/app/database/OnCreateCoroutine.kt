/*
 * Seeds the initial themes through the callback, then saves the current app version code under
 * theme_initial_version_code. It logs only when DebugFlags is enabled.
 */
package app.database

import android.util.Log
import aris.hacker.launcher.database.ThemeInitCallback
import app.billing.console.AppHelper
import app.imageloader.DebugFlags
import app.settings.AppSettings

class OnCreateCoroutine(
    private val callback: ThemeInitCallback
) {
    suspend fun seedThemes() {
        if (DebugFlags.enabled) {
            Log.d("ThemeInitCallback", "launch")
        }
        callback.fillWithInitialThemes()
        // This runs after seeding, so the version is saved only if fillWithInitialThemes returns
        // without throwing. apply() writes the change asynchronously.
        AppSettings.settings.edit().putInt("theme_initial_version_code", AppHelper.versionCode).apply()
    }
}
