/*
 * Sets a row's switch from the stored keyboard_sound_effect flag, true when unset, before
 * attaching a KeyboardSoundToggleListener built with 0 to handle later changes.
 */
package app.ui.listeners

import android.widget.Switch
import adapter.ItemViewHolder
import app.settings.AppSettings
import hacker.launcher.R

object KeyboardSoundBinder : (ItemViewHolder, Int) -> Unit {
    override fun invoke(holder: ItemViewHolder, index: Int) {
        val configValue = holder.itemView.findViewById<Switch>(R.id.config_value)
        configValue.isChecked = AppSettings.getSettings().getBoolean("keyboard_sound_effect", true)
        configValue.setOnCheckedChangeListener(KeyboardSoundToggleListener(0))
    }
}
