// Stand-in for Firebase Remote Config KTX (com.google.firebase:firebase-config-ktx), not served here:
// the settings builder function the app calls.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Here init can set only the fetch interval, while the real builder also takes
 * fetchTimeoutInSeconds.
 */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
