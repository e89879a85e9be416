/*
 * Saves a settings switch's checked state to the app's shared preferences each time it flips, so
 * the setting persists beyond the current screen.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

/** Persists the switch state under "keyboard_vibrate". */
public final class KeyboardVibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = AppSettings.getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        // apply rather than commit: the write is queued in the background and the callback returns
        // immediately.
        editor.putBoolean("keyboard_vibrate", isChecked).apply();
    }
}
