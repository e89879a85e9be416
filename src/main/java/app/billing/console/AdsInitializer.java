/*
 * Receives the Mobile Ads SDK's initialization callback, sets AdsUtil.adsInitialized to true and
 * then starts loading a rewarded ad with the application context taken from AppContextHolder.
 */
package app.billing.console;

import android.content.Context;
import android.util.Log;

import app.imageloader.DebugFlags;

import app.core.AppContextHolder;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.internal.Intrinsics;

public final class AdsInitializer implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        if (DebugFlags.enabled) Log.d("AdsUtil", "MobileAds initialized");
        // The flag is set before the context check, so it stays true even when an unset holder
        // ends this call with an UninitializedPropertyAccessException.
        AdsUtil.adsInitialized.set(true);
        Context context = AppContextHolder.instance;
        if (null == context) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "instance.applicationContext");
        AdsUtil.loadRewardedAd(applicationContext);
    }
}
