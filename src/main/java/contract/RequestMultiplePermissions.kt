/*
 * Asks for several runtime permissions at once. getSynchronousResult answers without launching
 * anything when the array is empty or every permission is already granted. Otherwise the caller
 * launches the intent from createIntent, and parseResult turns the returned names and grant codes
 * into a map from permission to granted.
 */
package contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class RequestMultiplePermissions :
    ActivityResultContract<Array<out String>, Map<String, Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<out String>): Intent {
        return Intent(
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        ).putExtra(
            "androidx.activity.result.contract.extra.PERMISSIONS", input
        )
    }

    override fun getSynchronousResult(context: ComponentActivity, input: Array<out String>):
            ActivityResultContract.Result<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return ActivityResultContract.Result(emptyMap())
        }
        var allGranted = true
        for (p in input) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                // One missing permission is enough to need the request, so the check stops at the
                // first one.
                break
            }
        }
        return if (allGranted) {
            ActivityResultContract.Result(input.associateWith { true })
        } else {
            null
        }
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A cancelled request or missing data gives an empty map, not a map of false values.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSIONS"
        )
        val grantResults = intent.getIntArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        )
        if (grantResults == null || permissions == null) return emptyMap()

        // Associate each permission with whether or not it was granted.
        val grantState = grantResults.map {
            it == PackageManager.PERMISSION_GRANTED
        }
        // Names and codes are paired by index: [CAMERA, RECORD_AUDIO] with [PERMISSION_GRANTED,
        // PERMISSION_DENIED] gives {CAMERA=true, RECORD_AUDIO=false}.
        return permissions.filterNotNull().zip(grantState).toMap()
    }
}
