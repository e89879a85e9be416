// Stand-in for the Google Mobile Ads SDK's initialization callback (not served here); see MobileAds.kt.
package com.google.android.gms.ads.initialization

/**
 * Here a class with no members, unlike the SDK's interface, which maps adapters to their status.
 */
class InitializationStatus internal constructor()

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
