/*
 * View binding for the terms-of-use dialog: inflate creates dialog_terms_of_use, and bind finds
 * the policy link, the checkbox and both buttons. The same okButton instance is passed to the
 * TermsOfUseBinding superclass and kept as a field, so both names reach one view.
 */
package hacker.launcher.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.TermsOfUseBinding
import hacker.launcher.R

/**
 * The view binding of layout/dialog_terms_of_use.xml, as the view-binding compiler (not run here)
 * would generate it; okButton is the confirmButton TermsCheckListener enables.
 */
class DialogTermsOfUseBinding private constructor(
    private val rootView: View,
    @JvmField val tvPrivacyPolicy: TextView,
    @JvmField val privacyPolicyCheckBox: CompoundButton,
    @JvmField val cancelButton: TextView,
    @JvmField val okButton: TextView
) : TermsOfUseBinding(okButton), ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * Inflates with no parent, so the root gets no layout params from a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogTermsOfUseBinding {
            val root = inflater.inflate(R.layout.dialog_terms_of_use, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * privacyPolicyCheckBox is typed CompoundButton, so any checkable view under that id fits;
         * any missing id throws NullPointerException.
         */
        @JvmStatic
        fun bind(root: View) = DialogTermsOfUseBinding(
            root,
            root.findViewById<TextView>(R.id.tvPrivacyPolicy)!!,
            root.findViewById<CompoundButton>(R.id.privacyPolicyCheckBox)!!,
            root.findViewById<TextView>(R.id.cancelButton)!!,
            root.findViewById<TextView>(R.id.okButton)!!
        )
    }
}
