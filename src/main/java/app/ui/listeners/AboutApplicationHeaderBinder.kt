/*
 * Binds a list header row. Whatever the position, its tvGroupName text view gets the others
 * string, and a row without that view is left unchanged.
 */
package app.ui.listeners

import android.widget.TextView
import hacker.launcher.R
import app.core.AppContextHolder
import adapter.ItemViewHolder

object AboutApplicationHeaderBinder : Function2<ItemViewHolder, Int, Unit> {

    /**
     * The header text comes from the application context, not the holder's view.
     */
    override fun invoke(holder: ItemViewHolder, position: Int) {
        holder.itemView
            .findViewById<TextView?>(R.id.tvGroupName)
            ?.text = AppContextHolder.instance.getString(R.string.others)
    }
}
