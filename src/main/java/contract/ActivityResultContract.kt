package contract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * A contract specifying that an activity can be called with an input of type [I]
 * and produce an output of type [O].
 *
 *
 * An [Intent] for launching the activity is prepared via [createIntent], and the
 * returned result is converted into an output object via [parseResult].
 *
 *
 * A result that is available without launching the activity can be provided by
 * overriding [getSynchronousResult].
 */
abstract class ActivityResultContract<I : Any?, O : Any?> {
    /**
     * Create an intent that launches the activity.
     *
     * @param context The activity that launches the request.
     * @param input The input supplied to the contract.
     */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Convert the result returned by the launched activity to an output type.
     *
     * @param intent    The data returned by the activity, if any.
     * @param resultCode The integer result code returned by the activity.
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Retrieve a synchronous result for this contract, or `null` if the activity has to be launched.
     *
     * @param context The activity that launches the request.
     * @param input The input supplied to the contract.
     */
    open fun getSynchronousResult(context: ComponentActivity, input: I): Result<O>? {
        // Null makes the caller launch the intent from createIntent and read the reply through
        // parseResult. A non-null Result is returned without launching anything, so override this
        // only when the answer is known up front.
        return null
    }

    /**
     * This can be returned by [ActivityResultContract.getSynchronousResult] to
     * indicate that a result can be returned by the contract without launching another Activity
     */
    class Result<T>(@JvmField val value: T) {

    }
}
