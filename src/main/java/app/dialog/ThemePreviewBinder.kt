/*
 * Binds a theme's preview into the row's ivPreview image, first logging the preview value when
 * debug flags are enabled; the holder's view must contain that id.
 */
package app.dialog

import android.util.Log
import android.widget.ImageView
import app.imageloader.DebugFlags
import adapter.ItemViewHolder
import aris.hacker.launcher.database.ThemeEntity
import hacker.launcher.R

object ThemePreviewBinder : (ItemViewHolder, ThemeEntity) -> Unit {
    override fun invoke(holder: ItemViewHolder, item: ThemeEntity) {
        val themeUrl = item.preview
        if(DebugFlags.enabled) {
            Log.d("SelectWidgetDialog", "themeUrl: $themeUrl")
        }
        val previewImage: ImageView = holder.itemView.findViewById(R.id.ivPreview)
        ThemeEntity.loadPreview(previewImage, themeUrl)
    }
}
