/*
 * Binds the random-console-logs settings row. Its config_value switch shows the stored
 * show_random_console_logs flag, and ShowLogsCheckListener saves each later change.
 */
package app.ui.listeners

import android.widget.Switch
import app.settings.AppSettings
import hacker.launcher.R
import adapter.ItemViewHolder

object ShowConsoleRandomLogsBinder : Function2<ItemViewHolder, Int, Unit> {

    override fun invoke(holder: ItemViewHolder, position: Int) {
        // The row layout must contain a config_value Switch. The result is used without a null
        // check.
        val switch = holder.itemView.findViewById<Switch>(R.id.config_value)
        // The checked state is set before the listener is attached; an unset preference defaults
        // to on.
        switch.isChecked = AppSettings.getSettings().getBoolean("show_random_console_logs", true)
        switch.setOnCheckedChangeListener(ShowLogsCheckListener())
    }
}
