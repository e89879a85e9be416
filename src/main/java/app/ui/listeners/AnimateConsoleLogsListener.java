/*
 * Writes a settings switch's checked state to the app's shared preferences on every change, so the
 * choice is still there after the screen closes.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

/** Persists the switch state under "animate_console_logs". */
public final class AnimateConsoleLogsListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = AppSettings.getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        // apply queues the write in the background and returns at once, so the change callback
        // never waits on disk.
        editor.putBoolean("animate_console_logs", isChecked).apply();
    }
}
