/*
 * When the user confirms, records "privacy_policy_agreed" as true in the app settings and then
 * calls n() on the stored callback.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.settings.AppSettings;

public final class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    public final nc.a_2 callback;

    public PrivacyAgreeListener(nc.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        nc.a_2 callback = this.callback;
        oc.h_2.e(callback, "$proceedWithFunctionality");
        SharedPreferences prefs = AppSettings.getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        // apply() updates the in-memory settings before callback.n() runs, so code started by the
        // callback already reads the flag as true.
        editor.putBoolean("privacy_policy_agreed", true).apply();
        callback.n();
    }
}
