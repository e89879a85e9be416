/*
 * Deferred action that applies a theme when invoked; ThemeProvider uses it as the watch-ad
 * dialog's dismiss handler.
 */
package app.theme

import android.app.Activity
import android.content.Context
import aris.hacker.launcher.database.ThemeEntity
import org.json.JSONObject

class ThemeSelectAction(
    val context: Context,
    val theme: ThemeEntity,
    val callback: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        val ctx = context
        // Non-Activity contexts do nothing and the callback stays uncalled. Parse errors are
        // printed after callback(true).
        if (ctx is Activity) {
            callback(true)
            val entity = theme
            val config = entity.configs
            val id = entity.id
            try {
                ThemeProvider.applyTheme(ctx, JSONObject(config), id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
