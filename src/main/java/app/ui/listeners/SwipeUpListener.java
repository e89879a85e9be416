/*
 * Persists a settings switch's checked state to the app's shared preferences on each change, so it
 * survives leaving the screen.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

/** Persists the switch state under "swipe_up_to_open_drawer". */
public final class SwipeUpListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = AppSettings.getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        // apply queues the disk write in the background, so this callback returns without waiting
        // for it.
        editor.putBoolean("swipe_up_to_open_drawer", isChecked).apply();
    }
}
