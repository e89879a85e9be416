/*
 * Records the result of a rewarded-ad load in AdsUtil. On success it stores the ad and passes it
 * to the callback. On failure it drops any stored ad. Either way it clears rewardedLoading, so a
 * later loadRewardedAd call can start again.
 */
package app.billing.console

import android.util.Log
import app.imageloader.DebugFlags
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdLoadCallback(
    private val loadCallback: (RewardedAd) -> Unit
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val message = loadAdError.toString()
        if (DebugFlags.enabled) Log.d("AdsUtil", message)
        AdsUtil.rewardedAd = null
        AdsUtil.rewardedLoading.set(false)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        if (DebugFlags.enabled) Log.d("AdsUtil", "Ad was loaded.")
        AdsUtil.rewardedAd = ad
        AdsUtil.rewardedLoading.set(false)
        loadCallback(ad)
    }
}
