/*
 * Loads every theme in a coroutine launched on the dialog and fills its theme adapter.
 */
package app.dialog

import app.theme.ThemeProvider
import kotlinx.coroutines.launch

fun SelectWidgetDialog.initThemes() = launch {
    val allThemes = ThemeProvider.getAllThemes()
    themeAdapter.setItems(allThemes)
}
