/*
 * Process start-up: publishes the Application through AppContextHolder, then counts the launch and
 * initializes remote config and ads.
 */
package aris.hacker.launcher

import android.app.Application
import app.billing.console.AdsUtil
import app.core.AppContextHolder
import app.settings.AppSettings
import app.settings.RemoteConfig

class LauncherApplication : Application() {
    override fun onCreate() {
        // Set before super.onCreate and the calls below, because code such as AppDatabase reads
        // its context from AppContextHolder instead of taking one.
        AppContextHolder.instance = this
        super.onCreate()
        // Each start of the app counts towards the default-launcher prompt (AppSettings.getSetHomeAppLeftPopupTimes).
        AppSettings.incrementAppStartCount()
        RemoteConfig.warmUp()
        AdsUtil.initialize()
    }
}
