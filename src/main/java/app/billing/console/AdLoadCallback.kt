package app.billing.console

import android.util.Log
import app.imageloader.DebugFlags

class AdLoadCallback(
    private val loadCallback: (x5.b_2) -> Unit
) : q5.b_2<x5.b_2>() {
    /**
     * Clears any stored ad and releases the loading flag so a later load can start.
     */
    override fun E(loadAdError: g5.j_2?) {
        val message = loadAdError.toString()
        if (DebugFlags.enabled) Log.d("AdsUtil", message)
        AdsUtil.rewardedAd = null
        AdsUtil.rewardedLoading.set(false)
    }

    override fun G(ad: x5.b_2) {
        if (DebugFlags.enabled) Log.d("AdsUtil", "Ad was loaded.")
        // The ad is stored before the callback runs, so the callback can read it.
        AdsUtil.rewardedAd = ad
        AdsUtil.rewardedLoading.set(false)
        loadCallback(ad)
    }
}
