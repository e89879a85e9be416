/*
 * Maps the device API level to a readable Android version label, so 28 gives "9.0". Level 32 and
 * above use the system's own release string. Levels below 19 give "Unknown".
 */
package app.billing.console

import android.os.Build

object AndroidVersionLabel : () -> String {
    override fun invoke(): String {
        return when (Build.VERSION.SDK_INT) {
            29 -> "10"
            30 -> "11"
            31 -> "12"
            28 -> "9.0"
            27 -> "8.1"
            26 -> "8.0"
            25 -> "7.1"
            24 -> "7.0"
            23 -> "6.0"
            22 -> "5.1"
            21 -> "5.0"
            20 -> "4.4W"
            19 -> "4.4"
            in 32..Int.MAX_VALUE -> Build.VERSION.RELEASE
            else -> "Unknown"
        }
    }
}
