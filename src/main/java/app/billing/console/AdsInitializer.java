package app.billing.console;

import android.content.Context;
import android.util.Log;

import app.imageloader.DebugFlags;

import app.core.AppContextHolder;

public final class AdsInitializer implements l5.c_2 {
    @Override
    public final void a() {
        if (DebugFlags.enabled) Log.d("AdsUtil", "MobileAds initialized");
        // The flag is set before the rewarded ad load starts.
        AdsUtil.adsInitialized.set(true);
        Context context = AppContextHolder.instance;
        // Throws NullPointerException when AppContextHolder.instance was never set.
        if (null == context) {
            oc.h_2.h("instance");
            throw null;
        }
        // The ad is loaded with the application context, not the holder's context itself.
        Context applicationContext = context.getApplicationContext();
        oc.h_2.d(applicationContext, "instance.applicationContext");
        AdsUtil.loadRewardedAd(applicationContext);
    }
}
