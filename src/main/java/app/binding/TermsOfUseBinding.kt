package app.binding

import android.view.View

/**
 * The terms-of-use dialog's binding as TermsCheckListener sees it: the button the check box
 * enables. hacker.launcher.databinding.DialogTermsOfUseBinding is this binding, where the same
 * button is okButton.
 */
open class TermsOfUseBinding(@JvmField val confirmButton: View)
