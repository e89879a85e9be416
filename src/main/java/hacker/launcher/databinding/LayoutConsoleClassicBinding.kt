/*
 * View binding for the frame that shows a widget slot: inflate creates layout_console_classic and
 * bind finds the content frame, name text, icon and background view.
 */
package hacker.launcher.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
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
    @JvmField val tvName: TextView,
    @JvmField val icon: ImageView,
    @JvmField val background: View
) : ViewBinding {
    override fun getRoot() = rootView

    /** The slot title under ColorBinder's name. */
    val title: TextView get() = tvName

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutConsoleClassicBinding {
            // Inflated unattached, then added by hand if asked, so bind always receives the
            // frame's own root rather than the parent.
            val root = inflater.inflate(R.layout.layout_console_classic, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A missing content, tvName, icon or background id throws NullPointerException here.
         */
        @JvmStatic
        fun bind(root: View) = LayoutConsoleClassicBinding(
            root,
            root.findViewById<FrameLayout>(R.id.content)!!,
            root.findViewById<TextView>(R.id.tvName)!!,
            root.findViewById<ImageView>(R.id.icon)!!,
            root.findViewById<View>(R.id.background)!!
        )
    }
}
