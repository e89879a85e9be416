package app.billing.console

import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.google.android.gms.internal.ads.mj
import com.google.android.gms.internal.ads.r10
import com.google.android.gms.internal.ads.us
import com.google.android.gms.internal.ads.vk
import com.google.android.gms.internal.ads.y10
import hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import n5.n2_2
import n5.o2_2
import n5.p2_2
import app.core.AppContextHolder
import app.imageloader.DebugFlags
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The flags are atomics because initialization runs on an IO coroutine while other callers read
 * them from other threads.
 */
object AdsUtil {
    val initStarted = AtomicBoolean(false)
    val adsInitialized = AtomicBoolean(false)
    private val interstitialLoading = AtomicBoolean(false)

    val rewardedLoading = AtomicBoolean(false)
    var rewardedAd: x5.b_2? = null
    private val interstitialText = AppContextHolder.instance.getString(R.string.APPLY_THEME_INTERSTITIAL)
    val awardedText: String = AppContextHolder.instance.getString(R.string.APPLY_THEME_AWARDED)

    fun initialize() {
        // Only the first call proceeds. Later calls return at once, even while the first is still
        // running.
        if (initStarted.getAndSet(true)) return
        CoroutineScope(Dispatchers.IO).launch {
            val applicationContext = AppContextHolder.instance.applicationContext
            val listener = AdsInitializer()
            val manager = p2_2.c()
            // Start the Mobile Ads SDK, or queue the listener while it is starting
            run init@{
                // If a start is in progress, the listener is queued. If it already finished, the
                // listener is told at once. Otherwise this call marks the start and queues the
                // listener.
                synchronized(manager.a) {
                    if (manager.c) {
                        manager.b.add(listener)
                        return@init
                    }
                    if (manager.d) {
                        manager.b()
                        listener.onInitialized()
                        return@init
                    }
                    manager.c = true
                    manager.b.add(listener)
                }
                synchronized(manager.e) {
                    // A RemoteException here is logged and not rethrown, so the steps below still
                    // run.
                    try {
                        manager.a(applicationContext)
                        manager.f.e1(o2_2(manager))
                        manager.f.B2(us())
                    } catch (e: RemoteException) {
                        y10.h(e, "MobileAdsSettingManager initialization failed")
                    }
                    mj.a(applicationContext)
                    if (vk.a.d() as Boolean && n5.r_2.d.c.a(mj.p9) as Boolean) {
                        y10.b("Initializing on bg thread")
                        r10.a.execute(n2_2(manager, applicationContext))
                    } else if (vk.b.d() as Boolean && n5.r_2.d.c.a(mj.p9) as Boolean) {
                        r10.b.execute(r3.v_2(manager, applicationContext))
                    } else {
                        y10.b("Initializing on calling thread")
                        manager.e(applicationContext)
                    }
                }
            }
        }
    }

    fun loadRewardedAd(context: Context) {
        val loadCallback = AdIgnoreCallback
        // Claiming the flag means overlapping calls start at most one load.
        if (!rewardedLoading.compareAndSet(false, true)) {
            if (DebugFlags.enabled) Log.d("AdsUtil", "The rewarded ad is already loading.")
            return
        }
        // The flag must be released here, or no later call could ever load.
        if (!adsInitialized.get()) {
            if (DebugFlags.enabled) Log.e("AdsUtil", "Ads not initialized yet.")
            rewardedLoading.set(false)
            return
        }
        val request = g5.e_2(g5.e_2.a_2())
        // The loading flag stays set until AdLoadCallback reports failure or success.
        x5.b_2.b(context, awardedText, request, AdLoadCallback(loadCallback))
    }

}
