/*
 * Binds the set-as-default-launcher row. A tap anywhere on the row view opens the system's
 * default-home settings, using the stored context.
 */
package app.ui.listeners

import adapter.ItemViewHolder
import android.content.Context

internal class SetDefaultLauncherBinder(
    private val context: Context
) : (ItemViewHolder, Int) -> Unit {

    override operator fun invoke(holder: ItemViewHolder, position: Int) {
        // This replaces any click listener left on a recycled row view.
        holder.itemView.setOnClickListener(OpenSettingListener(context))
    }
}
