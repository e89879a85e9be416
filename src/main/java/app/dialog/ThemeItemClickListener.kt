/*
 * Applies the tapped theme through ThemeProvider and closes the dialog only when the selection
 * callback reports true; long presses are ignored.
 */
package app.dialog

import android.view.View
import aris.hacker.launcher.ui.base.BaseDialog
import app.theme.ThemeProvider
import adapter.ItemClickListener

class ThemeItemClickListener(private val adapter: ThemeDialogHolder, private val dialog: BaseDialog) : ItemClickListener {
    override fun onItemClick(v: View, pos: Int) {
        val item = adapter.adapter.items[pos]
        val action = DismissOnTrueAction(dialog)
        ThemeProvider.selectTheme(adapter.context, item, action)
    }

    override fun onItemLongClick(view: View, position: Int) {
    }
}
