/*
 * Shows one theme's preview image in a dialog, finding the theme by id among all stored themes.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import aris.hacker.launcher.database.ThemeEntity
import aris.hacker.launcher.ui.base.BaseDialog
import hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The store page of one theme, opened from the picker's theme row: shows that theme's preview. */
class StoreDialog(context: Context, private val themeId: Int) : BaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_theme_fixed_height)
        val preview = findViewById<ImageView>(R.id.ivPreview)!!
        // The lookup runs in a new scope on the main dispatcher, so the ImageView is touched only
        // on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // Every theme is loaded on IO and the first one with themeId is kept. With no match,
            // the preview is left as the layout set it.
            val theme = withContext(Dispatchers.IO) { ThemeEntity.loadAll(context) }.firstOrNull { it.id == themeId }
            theme?.let { ThemeEntity.loadPreview(preview, it.preview) }
        }
    }
}
