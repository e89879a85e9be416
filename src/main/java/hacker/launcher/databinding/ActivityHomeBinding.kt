/*
 * View binding for the home activity: the companion's inflate overloads inflate activity_home and
 * pass its root to bind, which looks up every view by id and wraps the two included layouts in
 * their own bindings. etInput also goes to the SearchInputBinding superclass, so code holding that
 * type reaches the same search box.
 */
package hacker.launcher.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import hacker.launcher.R

/**
 * The view binding of layout/activity_home.xml, as the view-binding compiler (not run here) would
 * generate it.
 */
class ActivityHomeBinding private constructor(
    private val rootView: View,
    @JvmField val wallpaper: ImageView,
    @JvmField val layoutLoadingWallpaper: LayoutLoadingWallpaperBinding,
    @JvmField val llKeyboardContainer: LinearLayout,
    @JvmField val llInputContainer: LinearLayout,
    @JvmField val etInput: EditText,
    @JvmField val ivClear: ImageView,
    @JvmField val rvHomeButtons: RecyclerView,
    @JvmField val rvHomeResultButtons: RecyclerView,
    @JvmField val flWindowPlaceholder: FrameLayout,
    @JvmField val tvSystemResult: TextView,
    @JvmField val vSystemResultUnderline: View,
    @JvmField val includeSlot: LayoutConsoleSlotBinding
) : app.binding.SearchInputBinding(etInput), ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * Inflates without a parent, so the returned root has no layout params from a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityHomeBinding {
            // Inflating with attach false and adding afterwards means bind always receives the
            // layout's own root, not the parent; with attachToParent true and a null parent
            // nothing is added.
            val root = inflater.inflate(R.layout.activity_home, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each lookup uses !!, so a layout missing any of these ids throws NullPointerException
         * here rather than later. An include's android:id replaces its root's id, so
         * layoutLoadingWallpaper and includeSlot find the included roots themselves.
         */
        @JvmStatic
        fun bind(root: View) = ActivityHomeBinding(
            root,
            root.findViewById<ImageView>(R.id.wallpaper)!!,
            LayoutLoadingWallpaperBinding(root.findViewById<LinearLayout>(R.id.layoutLoadingWallpaper)!!),
            root.findViewById<LinearLayout>(R.id.llKeyboardContainer)!!,
            root.findViewById<LinearLayout>(R.id.llInputContainer)!!,
            root.findViewById<EditText>(R.id.etInput)!!,
            root.findViewById<ImageView>(R.id.ivClear)!!,
            root.findViewById<RecyclerView>(R.id.rvHomeButtons)!!,
            root.findViewById<RecyclerView>(R.id.rvHomeResultButtons)!!,
            root.findViewById<FrameLayout>(R.id.flWindowPlaceholder)!!,
            root.findViewById<TextView>(R.id.tvSystemResult)!!,
            root.findViewById<View>(R.id.vSystemResultUnderline)!!,
            LayoutConsoleSlotBinding.bind(root.findViewById<View>(R.id.includeSlot)!!)
        )
    }
}

/** The binding of the included layout/layout_loading_wallpaper.xml (its root only). */
class LayoutLoadingWallpaperBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Holds only the include's root; the loading layout's inner views are reached through it.
     */
    override fun getRoot() = rootView
}

/** The binding of the included layout/layout_console_slot.xml, the console frame of the home screen. */
class LayoutConsoleSlotBinding private constructor(
    private val rootView: View,
    @JvmField val flConsoleOutput: FrameLayout,
    @JvmField val rvConsoleOutput: RecyclerView,
    @JvmField val ivIcon: ImageView,
    @JvmField val tvName: TextView,
    @JvmField val vTitleUnderline: View
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * Looks up the console frame's views inside the included root; any missing id throws
         * NullPointerException through !!.
         */
        @JvmStatic
        fun bind(root: View) = LayoutConsoleSlotBinding(
            root,
            root.findViewById<FrameLayout>(R.id.flConsoleOutput)!!,
            root.findViewById<RecyclerView>(R.id.rvConsoleOutput)!!,
            root.findViewById<ImageView>(R.id.ivIcon)!!,
            root.findViewById<TextView>(R.id.tvName)!!,
            root.findViewById<View>(R.id.vTitleUnderline)!!
        )
    }
}
