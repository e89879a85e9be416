/*
 * Binds the header row of the gestures group. At any position, its tvGroupName view gets the
 * guestures string, read through the application context.
 */
package app.ui.listeners

import adapter.ItemViewHolder
import android.widget.TextView
import app.core.AppContextHolder
import hacker.launcher.R

internal object HomeGestureHeaderBinder : (ItemViewHolder, Int) -> Unit {

    override operator fun invoke(holder: ItemViewHolder, position: Int) {
        val textView = holder.itemView.findViewById<TextView>(R.id.tvGroupName)
        // Row layouts without tvGroupName are skipped instead of failing on a null view.
        if (textView != null) {
            val string = AppContextHolder.instance.getString(R.string.guestures)
            textView.text = string
        }
    }
}
