/*
 * Launches an IntentSenderRequest by placing it as an extra on an intent-sender-request intent.
 * The result code and any returned intent come back unchanged as an ActivityResult, and there is
 * no synchronous shortcut.
 */
package contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class StartIntentSenderForResult :
    ActivityResultContract<IntentSenderRequest, ActivityResult>() {
    override fun createIntent(
        context: ComponentActivity,
        input: IntentSenderRequest
    ): Intent {
        return Intent(
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
        ).putExtra(
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
            input
        )
    }

    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }


}
