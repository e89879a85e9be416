/*
 * Opens the held activity's app settings screen through AppHelper when a dialog button is clicked.
 * Neither the dialog nor which is read.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.billing.console.AppHelper;

/**
 * Dialog button handler that opens the app settings for the held activity, whatever button index
 * is passed.
 */
public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenAppSettingsListener(Activity activity) {
        // The activity is kept for the listener's lifetime, because the settings launch needs it
        // at click time.
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        AppHelper.openAppSettings(activity);
    }
}
