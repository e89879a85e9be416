package app.ui.listeners

import android.app.Activity
import home.QrScanHelper

/** Where the QR result's retry button (RetryScanListener) goes: a new scan. */
object NavigationHelper {
    @JvmStatic
    fun open(activity: Activity) {
        QrScanHelper.start(activity)
    }
}
