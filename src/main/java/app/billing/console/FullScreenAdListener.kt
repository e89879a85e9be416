package app.billing.console

import android.app.Activity
import android.util.Log
import app.dialog.ApplyStateUpdater
import app.imageloader.DebugFlags
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Every outcome requests a new rewarded ad. Dismissal and show failure also run onDismissed.
 */
class FullScreenAdListener(
    private val activity: Activity,
    private val onDismissed: ApplyStateUpdater
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        if (DebugFlags.enabled) Log.d("AdsUtil", "Ad was dismissed.")
        // loadRewardedAd returns early while a load is in flight, so calls from both the shown and the dismissed callback start
        // at most one load.
        AdsUtil.loadRewardedAd(activity)
        onDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        if (DebugFlags.enabled) Log.d("AdsUtil", "Ad failed to show.")
        AdsUtil.loadRewardedAd(activity)
        onDismissed()
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        if (DebugFlags.enabled) Log.d("AdsUtil", "Ad showed fullscreen content.")
        // Preload the next rewarded ad.
        AdsUtil.loadRewardedAd(activity)
    }
}
