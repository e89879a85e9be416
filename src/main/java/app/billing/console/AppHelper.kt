/*
 * Collects app-level helpers. These are version and OS labels computed lazily, a check for whether
 * this app is the default home app, and shortcuts that open system screens, the store page or
 * another app. Each shortcut builds an Intent and passes it to startActivity. Only openStorePage
 * and launchApp catch a failed start.
 */
package app.billing.console

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.imageloader.DebugFlags

object AppHelper {
    /**
     * Each lazy wraps a function object. The package lookup or the SDK mapping runs on the first
     * read only, and later reads return the cached value.
     */
    @JvmField val versionNameLazy = lazy(AppVersionName)
    val versionName by versionNameLazy

    private val versionCodeLazy = lazy(AppVersionCode)
    val versionCode by versionCodeLazy

    @JvmField val osVersionLazy = lazy(AndroidVersionLabel)
    val osVersion by osVersionLazy

    fun isDefaultLauncher(context: Context): Boolean {
        val pm = context.packageManager
        val myPackage = context.packageName
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
        }
        // The result is false if nothing resolves or if the resolved package differs from ours.
        // The names are compared ignoring case.
        val res = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val status = if (res != null) {
            val defaultLauncherPackage = res.activityInfo.packageName
            if (DebugFlags.enabled) Log.d("AppHelper", "getDefaultLauncherInfo: $defaultLauncherPackage")
            if (defaultLauncherPackage.equals(myPackage, ignoreCase = true)) {
                1
            } else {
                2
            }
        } else {
            2
        }
        return status == 1
    }

    @JvmStatic
    fun openDefaultHomeSettings(context: Context) {
        // From API 21 on, the home-app settings screen opens. Older devices get display settings
        // instead. NEW_TASK lets a context that is not an Activity start the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(Intent(Settings.ACTION_HOME_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } else {
            context.startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    @JvmStatic
    fun openAppDetails(context: Context, packageName: String) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }

    @JvmStatic
    fun uninstallApp(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_DELETE)
        intent.data = Uri.parse("package:$packageName")
        context.startActivity(intent)
    }

    /**
     * Opens this app's store listing, the same page a failed review request falls back to.
     */
    @JvmStatic
    fun openStorePage(activity: Activity) {
        // Any exception, such as no app being able to open the URL, is only printed.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package that has no launch activity. A failed
     * start is reported through ConsoleLog, and printLaunchIntent runs whether or not the start
     * succeeded.
     */
    fun launchApp(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            val msg = e.toString()
            ConsoleLog.printRemaining()
            ConsoleLog.notifyListener(msg)
        }
        ConsoleLog.printLaunchIntent(intent)
    }

}
