/*
 * Binds one settings row's switch to the stored "swipe up opens drawer" flag, then attaches the
 * listener for later toggles.
 */
package app.ui.listeners

import adapter.ItemViewHolder
import android.widget.Switch
import hacker.launcher.R
import app.settings.AppSettings

internal object SwipeUpDrawerBinder : (ItemViewHolder, Int) -> Unit {

    override operator fun invoke(holder: ItemViewHolder, position: Int) {
        val settingsSwitch = holder.itemView.findViewById<Switch>(R.id.config_value)
        val settings = AppSettings.getSettings()
        // A missing key reads as true; the state is set before the new listener is attached, so
        // this assignment never triggers it.
        settingsSwitch.isChecked = settings.getBoolean("swipe_up_to_open_drawer", true)
        settingsSwitch.setOnCheckedChangeListener(SwipeUpListener())
    }
}
