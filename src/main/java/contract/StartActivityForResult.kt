package contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * An [ActivityResultContract] that takes an [Intent] as an input, launches it as is,
 * and returns the returned data together with the result code.
 */
class StartActivityForResult :
    ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The caller's intent is launched unchanged, with its own extras and flags.
     */
    override fun createIntent(context: ComponentActivity, input: Intent) = input

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        // The code and data are passed through, with no check for RESULT_OK.
        return ActivityResult(resultCode, intent)
    }


}
