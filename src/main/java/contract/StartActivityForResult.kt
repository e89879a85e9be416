package contract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * An [ActivityResultContract] that takes an [Intent] as an input, launches it as is,
 * and returns the returned data together with the result code.
 */
class StartActivityForResult :
    ActivityResultContract<Intent, androidx.activity.result.a_2>() {
    /**
     * The caller's intent is launched unchanged, with its own extras and flags.
     */
    override fun createIntent(context: ComponentActivity, input: Intent) = input

    override fun parseResult(intent: Intent?, resultCode: Int): androidx.activity.result.a_2 {
        // The code and data are passed through, with no check for RESULT_OK.
        return androidx.activity.result.a_2(intent, resultCode)
    }


}
