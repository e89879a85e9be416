/*
 * View binding for the app list fragment: inflate creates fragment_app_item_list and bind finds
 * the banner frame flBanner and the RecyclerView list.
 */
package hacker.launcher.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import hacker.launcher.R

/**
 * The view binding of layout/fragment_app_item_list.xml, as the view-binding compiler (not run
 * here) would generate it.
 */
class FragmentAppItemListBinding private constructor(
    private val rootView: View,
    @JvmField val flBanner: FrameLayout,
    @JvmField val list: RecyclerView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAppItemListBinding {
            // Inflated unattached and added by hand when asked, so bind always gets the layout
            // root; a null parent with attachToParent true adds nothing.
            val root = inflater.inflate(R.layout.fragment_app_item_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws NullPointerException if either id is absent.
         */
        @JvmStatic
        fun bind(root: View) =
            FragmentAppItemListBinding(root, root.findViewById<FrameLayout>(R.id.flBanner)!!, root.findViewById<RecyclerView>(R.id.list)!!)
    }
}
