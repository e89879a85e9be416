/*
 * Binds a group header row by setting its title to the console config string.
 */
package app.ui.listeners

import android.widget.TextView
import hacker.launcher.R
import app.core.AppContextHolder
import adapter.ItemViewHolder

object ConsoleConfigHeaderBinder : Function2<ItemViewHolder, Int, Unit> {

    override fun invoke(holder: ItemViewHolder, position: Int) {
        // If the row has no tvGroupName view, the safe call skips the assignment.
        holder.itemView
            .findViewById<TextView>(R.id.tvGroupName)
            ?.text = AppContextHolder.instance.getString(R.string.console_config)
    }
}
