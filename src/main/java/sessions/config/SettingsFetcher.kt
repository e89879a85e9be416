/*
 * Declares a suspending settings fetch that reports failures to onFailure as a message string.
 */
package sessions.config

interface SettingsFetcher {
    suspend fun fetchSettings(
        options: Map<*, *>,
        onSuccess: Any?,
        onFailure: suspend (String) -> Unit
    ): Any?
}
