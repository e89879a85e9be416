/*
 * Writes a fetch failure, with the remote value, to the Android error log.
 */
package sessions.config

import android.util.Log

object FetchErrorLogger {
    fun log(remoteValue: String) {
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: $remoteValue")
    }
}
