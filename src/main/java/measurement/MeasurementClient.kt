/*
 * Wraps the platform MeasurementManager's callback calls as suspend functions. Each call suspends
 * the coroutine and hands the manager an outcome receiver made from the continuation. The
 * coroutine then resumes with the manager's result or throws the error it reports. Runnable::run
 * as the executor runs the callback on whichever thread the manager delivers it.
 */
package measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest as DeletionRequestData
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest as WebSourceRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest as WebTriggerRequest
import kotlinx.coroutines.suspendCancellableCoroutine

internal abstract class MeasurementClient {
    abstract suspend fun getApiStatus(): Int

    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    abstract suspend fun registerTrigger(trigger: Uri)

    internal class SystemMeasurementClient(context: Context) : MeasurementClient() {
        // The !! throws if the system has no MeasurementManager service, so building this client
        // needs one.
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)!!

        override suspend fun getApiStatus(): Int {
            // Resumes with the status integer that the manager reports.
            return suspendCancellableCoroutine { cont ->
                manager.getMeasurementApiStatus(Runnable::run, cont.asOutcomeReceiver())
            }
        }

        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // The result value is dropped, so the function returns once the registration succeeds
            // and throws if the manager reports an error.
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerSource(
                    attributionSource,
                    inputEvent,
                    Runnable::run,
                    cont.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { cont ->
                manager.registerTrigger(
                    trigger, Runnable::run, cont.asOutcomeReceiver()
                )
            }
        }

        // Always fails with a NullPointerException.
        suspend fun registerWebSource(request: WebSourceRequest) {
            suspendCancellableCoroutine<Any> {
                throw NullPointerException()
            }
        }

        // Always fails with a NullPointerException.
        suspend fun registerWebTrigger(request: WebTriggerRequest) {
            suspendCancellableCoroutine<Any> {
                throw NullPointerException()
            }
        }

        // Always fails with a NullPointerException.
        suspend fun deleteRegistrations(request: DeletionRequestData) {
            suspendCancellableCoroutine<Any> {
                DeletionRequest.Builder()
                throw NullPointerException()
            }
        }
    }
}
