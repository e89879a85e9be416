package aris.hacker.launcher

import android.app.Application
import app.core.AppContextHolder

class LauncherApplication : Application() {
    override fun onCreate() {
        AppContextHolder.instance = this
        super.onCreate()
    }
}
