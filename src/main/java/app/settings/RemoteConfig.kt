/*
 * Wraps a FirebaseRemoteConfig that is created lazily. On first access it sets a one-hour minimum
 * fetch interval, installs XML defaults and starts a fetch-and-activate without waiting. Getters
 * answer immediately, so until activation they return defaults or previously activated values. A
 * null instance yields false, 0 or empty text.
 */
package app.settings

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import hacker.launcher.R

object RemoteConfig {
    private val remoteConfigLazy = lazy<FirebaseRemoteConfig?> {
        val instance = FirebaseRemoteConfig.getInstance()

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }

        instance.setConfigSettingsAsync(configSettings)
        instance.setDefaultsAsync(R.xml.remote_config_default)
        instance.fetchAndActivate()
        instance
    }
    private val remoteConfig get() = remoteConfigLazy.value

    /**
     * Touching the lazy instance starts setup and fetching early.
     */
    fun warmUp() {
        getString("")
    }

    @JvmStatic
    fun getBoolean(k: String): Boolean {
        return remoteConfig?.getBoolean(k) ?: false
    }

    @JvmStatic
    fun getInt(key: String): Int {
        // Long values are narrowed with toInt, so anything outside Int range wraps around.
        return remoteConfig?.getLong(key)?.toInt() ?: 0
    }

    @JvmStatic
    fun getString(k: String): String {
        return remoteConfig?.getString(k) ?: ""
    }
}
