package aris.hacker.launcher.ui

import adapter.ItemViewHolder as SimpleViewHolder
import android.widget.ImageView
import android.widget.TextView
import hacker.launcher.R
import model.AppItem

/**
 * Fills an item_search_bar row with the item's name and icon.
 */
object SearchItemBinder : (SimpleViewHolder, AppItem) -> Unit {
    override fun invoke(holder: SimpleViewHolder, app: AppItem) {
        val cell = holder.itemView
        cell.findViewById<TextView>(R.id.tvName)!!.text = app.name
        cell.findViewById<ImageView>(R.id.ivIcon)!!.setImageDrawable(app.icon)
    }
}
