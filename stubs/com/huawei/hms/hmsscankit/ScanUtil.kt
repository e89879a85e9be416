// Stand-in for HMS Scan Kit's ScanUtil (not served). There is no camera here: startScan only asks
// for the scan screen by its action, for a result under requestCode; a result comes back only when
// a test hands one to the activity.
package com.huawei.hms.hmsscankit

import android.app.Activity
import android.content.Intent

/**
 * startScan always returns 0 once the intent is sent and never reports a scan error code.
 */
object ScanUtil {
    const val ACTION_SCAN = "com.huawei.hms.hmsscankit.SCAN"

    @JvmStatic
    fun startScan(activity: Activity, requestCode: Int): Int {
        activity.startActivityForResult(Intent(ACTION_SCAN), requestCode)
        return 0
    }
}
