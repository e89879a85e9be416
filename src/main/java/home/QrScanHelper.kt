/*
 * Launches the ScanUtil scan screen for an activity; start and restart make the same call with the
 * same request code and differ only in their debug log line.
 */
package home

import android.app.Activity
import android.util.Log
import app.imageloader.DebugFlags
import com.huawei.hms.hmsscankit.ScanUtil

/**
 * Starts the QR scan. Its result comes back to the activity's onActivityResult under request code
 * 1, with the HmsScan in the "SCAN_RESULT" extra and the outcome in "SCAN_RESULT_CODE".
 */
object QrScanHelper {
    /**
     * onActivityResult must compare against this value.
     */
    const val REQUEST_CODE_SCAN = 1

    @JvmStatic
    fun start(activity: Activity) {
        // Logging happens only when DebugFlags.enabled is set.
        if (DebugFlags.enabled) {
            Log.d("QrScanHelper", "start")
        }
        ScanUtil.startScan(activity, REQUEST_CODE_SCAN)
    }

    /** Scans again, after a failed scan or when the second permission was refused. */
    fun restart(activity: Activity) {
        if (DebugFlags.enabled) {
            Log.d("QrScanHelper", "restart")
        }
        ScanUtil.startScan(activity, REQUEST_CODE_SCAN)
    }
}
