/*
 * Stores a settings switch's checked state in the app's shared preferences whenever the user
 * toggles it.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

/** Persists the switch state under "show_random_console_logs". */
public final class ShowLogsCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = AppSettings.getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        // apply writes asynchronously and returns at once, so toggling never blocks the UI thread
        // on disk.
        editor.putBoolean("show_random_console_logs", isChecked).apply();
    }
}
