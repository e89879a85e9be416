/*
 * Stateless function object that binds search rows; it looks up both views on every bind, and the
 * !! makes a row layout without tvName or ivIcon fail at bind time.
 */
package aris.hacker.launcher.ui

import adapter.ItemViewHolder
import android.widget.ImageView
import android.widget.TextView
import hacker.launcher.R
import model.AppItem

/**
 * Fills an item_search_bar row with the item's name and icon.
 */
object SearchItemBinder : (ItemViewHolder, AppItem) -> Unit {
    override fun invoke(holder: ItemViewHolder, app: AppItem) {
        val cell = holder.itemView
        cell.findViewById<TextView>(R.id.tvName)!!.text = app.name
        cell.findViewById<ImageView>(R.id.ivIcon)!!.setImageDrawable(app.icon)
    }
}
