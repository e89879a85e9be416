/*
 * Interface for one settings source: three nullable values plus a suspending refreshSettings call.
 */
package sessions.config

import kotlin.time.Duration

/**
 * Session settings from one source; a null value means that source does not set it.
 */
interface SessionSettings {
    val samplingRate: Double?

    val isSessionsEnabled: Boolean?

    val restartTimeout: Duration?

    suspend fun refreshSettings()
}
