/*
 * Keeps one process-wide Context so code without its own Context can read string resources.
 */
package app.core

import android.content.Context

/** The application's context, set by [aris.hacker.launcher.LauncherApplication] before any activity is made. */
object AppContextHolder {
    lateinit var instance: Context

    fun getString(resId: Int): String = instance.getString(resId)
}
