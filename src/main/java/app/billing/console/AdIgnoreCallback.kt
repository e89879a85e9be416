package app.billing.console

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Used as the load callback when nothing extra should happen after loading.
 */
object AdIgnoreCallback : (RewardedAd) -> Unit {
    override fun invoke(ad: RewardedAd) {
        // Nothing to do once the rewarded ad is loaded.
    }
}
