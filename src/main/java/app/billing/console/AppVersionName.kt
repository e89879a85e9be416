/*
 * Reads this app's version name from its own package info. The result starts as an empty string,
 * which is kept if the lookup throws NameNotFoundException. A package with no version name gives
 * null.
 */
package app.billing.console

import android.content.pm.PackageManager
import app.core.AppContextHolder

object AppVersionName : () -> String? {
    override fun invoke(): String? {
        var versionName: String? = ""

        try {
            val context = AppContextHolder.instance
            val packageInfo =
                context.applicationContext.packageManager.getPackageInfo(
                    context.applicationContext.packageName,
                    0
                )
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }
}
