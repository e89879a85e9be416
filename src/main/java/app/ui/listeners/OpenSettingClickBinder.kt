package app.ui.listeners

import adapter.ItemViewHolder
import android.content.Context

internal class OpenSettingClickBinder(
    private val context: Context
) : (ItemViewHolder, Int) -> Unit {

    override operator fun invoke(holder: ItemViewHolder, position: Int) {
        // This replaces any click listener left on a recycled row view.
        holder.itemView.setOnClickListener(OpenSettingListener(context))
    }
}

/** ConfigFragment's name for this row binder. */
internal typealias SetDefaultLauncherBinder = OpenSettingClickBinder
