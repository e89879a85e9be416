/*
 * Each time the switch changes, stores its state as the "swipe_down_to_status_bar" boolean through
 * apply(). The disk write happens in the background, so the call returns at once.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

public final class SwipeDownToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = AppSettings.getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("swipe_down_to_status_bar", isChecked).apply();
    }
}
