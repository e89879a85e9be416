/*
 * Fills the group-title TextView of a header row with the contact-us string; the index is ignored
 * and a row without that view is left unchanged.
 */
package app.ui.listeners

import android.widget.TextView
import adapter.ItemViewHolder
import app.core.AppContextHolder
import hacker.launcher.R

object ContactUsHeaderBinder : (ItemViewHolder, Int) -> Unit  { // contact us
    override fun invoke(holder: ItemViewHolder, index: Int) {
        val groupName = holder.itemView.findViewById<TextView>(R.id.tvGroupName)
        if (groupName != null) {
            groupName.text = AppContextHolder.instance.getString(R.string.contact_us)
        }
    }
}
