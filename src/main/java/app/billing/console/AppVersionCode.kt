/*
 * Reads this app's version code from its own package info through the AppContextHolder context. If
 * the lookup throws NameNotFoundException, the stack trace is printed and 0 is returned.
 */
package app.billing.console

import android.content.pm.PackageManager
import app.core.AppContextHolder

object AppVersionCode : () -> Int {
    override fun invoke(): Int {
        var versionCode = 0
        try {
            val context = AppContextHolder.instance
            val packageInfo =
                context.applicationContext.packageManager.getPackageInfo(
                    context.applicationContext.packageName,
                    0
                )
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }
}
