// Stand-in for the Google Mobile Ads SDK's rewarded ads (not served here); see MobileAds.kt.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

/**
 * Loading and showing call back synchronously inside the call here, unlike the SDK, which calls
 * back later on the main thread; show ignores its activity.
 */
class RewardItem internal constructor(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /** Shown to the end: showed, reward earned, dismissed. */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        listener.onUserEarnedReward(RewardItem(1, "reward"))
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        /** Test hook: how many loads will be filled. No ad loads unless a test raises it. */
        @JvmField var filledAds = 0

        @JvmStatic fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            if (filledAds > 0) {
                filledAds--
                loadCallback.onAdLoaded(RewardedAd(adUnitId))
            } else {
                loadCallback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            }
        }
    }
}
