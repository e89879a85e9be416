/*
 * Holds the shared ad state: a one-time start of the Mobile Ads SDK, the loaded rewarded ad, and
 * atomic flags that stop loads from overlapping. loadRewardedAd does nothing until adsInitialized
 * is true, so initialize must run first. AdLoadCallback later fills rewardedAd and frees the
 * loading flag.
 */
package app.billing.console

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.AppContextHolder
import app.imageloader.DebugFlags
import java.util.concurrent.atomic.AtomicBoolean

object AdsUtil {
    @JvmField val initStarted = AtomicBoolean(false)
    @JvmField val adsInitialized = AtomicBoolean(false)
    private val interstitialLoading = AtomicBoolean(false)

    val rewardedLoading = AtomicBoolean(false)
    @JvmField var rewardedAd: RewardedAd? = null
    /**
     * These ad unit IDs are read from resources when the object is first touched, so
     * AppContextHolder.instance must already be set.
     */
    private val interstitialAdUnitId = AppContextHolder.instance.getString(R.string.APPLY_THEME_INTERSTITIAL)
    val rewardedAdUnitId: String = AppContextHolder.instance.getString(R.string.APPLY_THEME_AWARDED)

    fun initialize() {
        // Only the first caller sees false and starts the SDK. Later calls return at once, even if
        // that start has not finished.
        if (initStarted.getAndSet(true)) return
        CoroutineScope(Dispatchers.IO).launch {
            val applicationContext = AppContextHolder.instance.applicationContext
            val listener = AdsInitializer()
            // Start the Mobile Ads SDK; the listener marks ads ready and loads the first rewarded ad.
            MobileAds.initialize(applicationContext, listener)
        }
    }

    @JvmStatic
    fun loadRewardedAd(context: Context) {
        val loadCallback = AdIgnoreCallback
        if (!rewardedLoading.compareAndSet(false, true)) {
            if (DebugFlags.enabled) Log.d("AdsUtil", "The rewarded ad is already loading.")
            return
        }
        if (!adsInitialized.get()) {
            if (DebugFlags.enabled) Log.e("AdsUtil", "Ads not initialized yet.")
            // The flag is freed here because no load callback will run to clear it.
            rewardedLoading.set(false)
            return
        }
        val request = AdRequest.Builder().build()
        RewardedAd.load(context, rewardedAdUnitId, request, AdLoadCallback(loadCallback))
    }

}
