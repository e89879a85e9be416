/*
 * Reads session settings from the app's manifest meta-data, using an empty bundle when there is
 * none. Each setting returns null when its key is absent, so callers can tell an unset value from
 * a default. The restart timeout is stored as whole seconds and turned into a Duration.
 * refreshSettings does nothing, because the bundle is read once at construction.
 */
package sessions.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MetaDataSettings(context: Context) : SessionSettings {
    val bundle: Bundle =
        context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData ?: Bundle.EMPTY

    override val samplingRate: Double?
        get() = if (bundle.containsKey(
                FIREBASE_SESSIONS_SAMPLING_RATE
            )
        ) {
            // getDouble returns 0.0 for a missing key, which is why containsKey is checked first.
            bundle.getDouble(
                FIREBASE_SESSIONS_SAMPLING_RATE
            )
        } else {
            null
        }

    override val isSessionsEnabled: Boolean?
        get() = if (bundle.containsKey(
                FIREBASE_SESSIONS_ENABLED
            )
        ) {
            bundle.getBoolean(FIREBASE_SESSIONS_ENABLED)
        } else {
            null
        }

    override val restartTimeout: Duration?
        get() = if (bundle.containsKey(
                FIREBASE_SESSIONS_RESTART_TIMEOUT
            )
        ) {
            // For example, a stored value of 1800 gives a 30-minute Duration.
            bundle.getInt(FIREBASE_SESSIONS_RESTART_TIMEOUT).toDuration(DurationUnit.SECONDS)
        } else {
            null
        }

    override suspend fun refreshSettings() = Unit

    private companion object {
        const val FIREBASE_SESSIONS_SAMPLING_RATE = "firebase_sessions_sampling_rate"
        const val FIREBASE_SESSIONS_RESTART_TIMEOUT =
            "firebase_sessions_sessions_restart_timeout"
        const val FIREBASE_SESSIONS_ENABLED = "firebase_sessions_enabled"
    }
}
