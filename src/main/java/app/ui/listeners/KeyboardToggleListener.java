/*
 * Persists a switch's state into one of two boolean settings, chosen by the mode fixed at
 * construction. Mode 0 writes "keyboard_sound_effect", and any other value writes
 * "swipe_to_toggle_keyboard".
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

public final class KeyboardToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    public KeyboardToggleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change is saved with apply(), which updates memory at once and writes to disk in
        // the background. For example, mode 1 with isChecked true stores swipe_to_toggle_keyboard
        // as true.
        switch (this.mode) {
            case 0:
                SharedPreferences prefs = AppSettings.getSettings();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("keyboard_sound_effect", isChecked).apply();
                break;
            default:
                SharedPreferences swipePrefs = AppSettings.getSettings();
                SharedPreferences.Editor swipeEditor = swipePrefs.edit();
                swipeEditor.putBoolean("swipe_to_toggle_keyboard", isChecked).apply();
                break;
        }
    }
}
