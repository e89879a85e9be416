/*
 * Fills a header row's group-title TextView with the keyboard group string, leaves a row lacking
 * that view unchanged, and ignores the position index it is given.
 */
package app.ui.listeners

import android.widget.TextView
import adapter.ItemViewHolder
import app.core.AppContextHolder
import hacker.launcher.R

object KeyboardGroupHeaderBinder : (ItemViewHolder, Int) -> Unit { // binder for keyboard header
    override fun invoke(holder: ItemViewHolder, index: Int) {
        val itemView = holder.itemView
        val tvGroupName = itemView.findViewById<TextView>(R.id.tvGroupName)

        if (tvGroupName != null) {
            tvGroupName.text = AppContextHolder.instance.getString(R.string.config_keyboard)
        }
    }
}
