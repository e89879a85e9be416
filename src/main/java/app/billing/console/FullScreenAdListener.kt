package app.billing.console

import android.app.Activity
import android.util.Log
import app.dialog.ApplyStateUpdater
import app.imageloader.DebugFlags

/**
 * Every outcome requests a new rewarded ad. Dismissal and show failure also run onDismissed.
 */
class FullScreenAdListener(
    private val activity: Activity,
    private val onDismissed: ApplyStateUpdater
) : a2.i_2() {
    override fun D() {
        // Called when ad is dismissed.
        if (DebugFlags.enabled) Log.d("AdsUtil", "Ad was dismissed.")
        // loadRewardedAd returns early while a load is in flight, so calls from both H and D start
        // at most one load.
        AdsUtil.loadRewardedAd(activity)
        onDismissed()
    }

    override fun F(adError: g5.a_2?) {
        // Called when ad fails to show.
        if (DebugFlags.enabled) Log.d("AdsUtil", "Ad failed to show.")
        AdsUtil.loadRewardedAd(activity)
        onDismissed()
    }

    override fun H() {
        // Called when ad is shown.
        if (DebugFlags.enabled) Log.d("AdsUtil", "Ad showed fullscreen content.")
        // Preload the next rewarded ad.
        AdsUtil.loadRewardedAd(activity)
    }
}
