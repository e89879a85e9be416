package app.billing.console;

import android.app.Activity;
import android.util.Log;

import app.imageloader.DebugFlags;

import app.settings.RemoteConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RateUsFlowListener implements OnCompleteListener<Void> {
    public final Activity activity;

    public RateUsFlowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        Activity activity = this.activity;
        if (DebugFlags.enabled) Log.d("RateUsUtil", "rate us flow complete: " + task.isSuccessful());
        // A failed flow always opens the store page; a successful one does so only when the
        // forceRedirectWhenRateUsSuccess remote flag is set.
        if (task.isSuccessful()) {
            if(RemoteConfig.getBoolean("forceRedirectWhenRateUsSuccess")) {
                if (DebugFlags.enabled) Log.d("RateUsUtil", "rate us force redirect");
                AppHelper.openStorePage(activity);
            }
        } else AppHelper.openStorePage(activity);
    }
}
