package hacker.launcher.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import hacker.launcher.R

/**
 * The view binding of layout/layout_console_classic.xml (the frame a widget slot is shown in), as
 * the view-binding compiler (not run here) would generate it.
 */
class LayoutConsoleClassicBinding private constructor(
    private val rootView: View,
    @JvmField val content: FrameLayout,
    @JvmField val tvName: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutConsoleClassicBinding {
            val root = inflater.inflate(R.layout.layout_console_classic, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LayoutConsoleClassicBinding(
            root,
            root.findViewById<FrameLayout>(R.id.content)!!,
            root.findViewById<TextView>(R.id.tvName)!!
        )
    }
}
