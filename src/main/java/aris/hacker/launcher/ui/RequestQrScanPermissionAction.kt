/*
 * Runnable that requests both permissions in one call; the answer arrives later in the activity's
 * permission callback, not here.
 */
package aris.hacker.launcher.ui

import android.Manifest
import androidx.core.app.ActivityCompat

/**
 * The QR home button: asks for the camera (and storage, for scanning a picture) under request 100;
 * HomeActivity.onRequestPermissionsResult starts the scan or explains the refusal.
 */
class RequestQrScanPermissionAction(private val activity: HomeActivity) : Runnable {
    override fun run() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
            100
        )
    }
}
