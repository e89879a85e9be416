// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), not served here: it
// records nothing and sends nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

/**
 * The context passed to getInstance is unused here.
 */
class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {}

    companion object {
        private val shared = FirebaseAnalytics()
        @JvmStatic fun getInstance(context: Context) = shared
    }
}
