/*
 * Puts the Twitter drawable into the row's icon view when both the drawable and the view exist.
 * Whether or not the icon is set, it makes the whole row clickable through a SocialClickListener
 * built with 0 and the holder.
 */
package app.ui.listeners

import android.widget.ImageView
import androidx.core.content.ContextCompat
import adapter.ItemViewHolder
import app.core.AppContextHolder
import hacker.launcher.R

object TwitterItemBinder : (ItemViewHolder, Int) -> Unit {
    override fun invoke(holder: ItemViewHolder, index: Int) {
        val icon = ContextCompat.getDrawable(AppContextHolder.instance, R.drawable.ic_twitter)
        val itemView = holder.itemView
        if (icon != null) {
            itemView.findViewById<ImageView>(R.id.config_icon)?.setImageDrawable(icon)
        }
        itemView.setOnClickListener(SocialClickListener(0, holder))
    }
}
