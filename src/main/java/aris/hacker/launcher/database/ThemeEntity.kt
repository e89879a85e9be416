/*
 * Room entity for the theme table, with id as the primary key and configs kept as a JSON string;
 * @JvmField lets Java read the columns directly. The companion adds two helpers: loadAll reads
 * every row through ThemeDao on the shared AppDatabase, and loadPreview passes a preview url to
 * ImageLoader for an ImageView.
 */
package aris.hacker.launcher.database

import android.content.Context
import android.widget.ImageView
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.imageloader.ImageLoader

/**
 * One theme: configs is the JSON that ThemeProvider.applyTheme reads, preview the image url shown
 * in the theme lists.
 */
@Entity(tableName = "theme")
data class ThemeEntity(
    @PrimaryKey @JvmField val id: Int,
    @JvmField val preview: String,
    @JvmField val configs: String,
    @JvmField val updatedAt: Long,
    @JvmField val minVersion: Int,
) {
    companion object {
        /** Every stored theme, newest first. */
        @Suppress("UNUSED_PARAMETER")
        suspend fun loadAll(context: Context): List<ThemeEntity> = AppDatabase.instance.themeDao().getAllThemes()

        fun loadPreview(view: ImageView, url: String) = ImageLoader.load(url, view)
    }
}
