/*
 * Binds one theme row: reads the theme's preview URL, logs it when DebugFlags.isDebug is set, and
 * loads it into the row's ivPreview through ThemeEntity.loadPreview.
 */
package app.dialog

import android.util.Log
import android.widget.ImageView
import adapter.ItemViewHolder
import app.imageloader.DebugFlags
import aris.hacker.launcher.database.ThemeEntity
import hacker.launcher.R

val ThemeItemBinder: (ItemViewHolder, ThemeEntity) -> Unit = { holder, item ->
    val themeUrl = item.preview
    if (DebugFlags.isDebug) {
        Log.d("SelectWidgetDialog", "themeUrl: $themeUrl")
    }
    val ivPreview = holder.itemView.findViewById<ImageView>(R.id.ivPreview)
    ThemeEntity.loadPreview(ivPreview, themeUrl)
}
