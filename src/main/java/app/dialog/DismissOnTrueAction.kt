/*
 * Dismisses the given dialog when a callback reports true; false does nothing.
 */
package app.dialog

import aris.hacker.launcher.ui.base.BaseDialog

class DismissOnTrueAction(private val dialog: BaseDialog) : (Boolean) -> Unit {
    override fun invoke(applied: Boolean) {
        if(applied) dialog.dismiss()
    }
}
