/*
 * Each time the switch changes, saves its state as the "keyboard_sound_effect" boolean in the app
 * settings. apply() updates memory at once and writes to disk in the background.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

public final class KeyboardSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Neither constructor stores anything, so the int form's argument has no effect.
     */
    public KeyboardSoundToggleListener() {
    }

    /** The form KeyboardSoundBinder calls, with KeyboardToggleListener's mode 0 (the sound setting). */
    public KeyboardSoundToggleListener(int mode) {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = AppSettings.getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("keyboard_sound_effect", isChecked).apply();
    }
}
