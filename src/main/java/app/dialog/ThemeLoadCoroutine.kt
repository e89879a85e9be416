package app.dialog

import app.theme.ThemeProvider
import kotlinx.coroutines.CoroutineScope

class ThemeLoadCoroutine(private val owner: ThemeDialogHolder) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope receiver is unused. Whoever launches this block picks the thread setItems runs
     * on.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.adapter.setItems(ThemeProvider.getAllThemes())
    }
}
