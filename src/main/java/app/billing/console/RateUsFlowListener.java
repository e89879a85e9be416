package app.billing.console;

import android.app.Activity;
import android.util.Log;

import androidx.datastore.preferences.protobuf.g1_2;

import app.imageloader.DebugFlags;

import app.settings.RemoteConfig;

public final class RateUsFlowListener implements y6.c_2 {
    public final Activity activity;

    public RateUsFlowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(y6.g_2 task) {
        Activity activity = this.activity;
        oc.h_2.e(activity, "$activity");
        oc.h_2.e(task, "reviewFlowTask");
        String log = "rate us flow complete: " + task.l();
        oc.h_2.e(log, "message");
        if (DebugFlags.enabled) Log.d("RateUsUtil", log);
        // A failed flow always calls g1_2.v; a successful one does so only when the
        // forceRedirectWhenRateUsSuccess remote flag is set.
        if (task.l()) {
            if(RemoteConfig.getBoolean("forceRedirectWhenRateUsSuccess")) {
                if (DebugFlags.enabled) Log.d("RateUsUtil", "rate us force redirect");
                g1_2.v(activity);
            }
        } else g1_2.v(activity);
    }
}
