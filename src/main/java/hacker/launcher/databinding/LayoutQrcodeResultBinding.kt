/*
 * View binding for the QR scan result layout: inflate creates layout_qrcode_result and bind finds
 * the desc text and the copy, OK and retry buttons.
 */
package hacker.launcher.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import hacker.launcher.R

/**
 * The view binding of layout/layout_qrcode_result.xml, as the view-binding compiler (not run here)
 * would generate it.
 */
class LayoutQrcodeResultBinding private constructor(
    private val rootView: View,
    @JvmField val desc: TextView,
    @JvmField val copyButton: TextView,
    @JvmField val okButton: TextView,
    @JvmField val retryButton: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * Parentless overload; the root gets no layout params from a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutQrcodeResultBinding {
            // Inflated without attaching so bind gets the layout root; attachToParent then adds it
            // to parent, or does nothing when parent is null.
            val root = inflater.inflate(R.layout.layout_qrcode_result, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutQrcodeResultBinding(
            root,
            root.findViewById<TextView>(R.id.desc)!!,
            root.findViewById<TextView>(R.id.copyButton)!!,
            root.findViewById<TextView>(R.id.okButton)!!,
            root.findViewById<TextView>(R.id.retryButton)!!
        )
    }
}
