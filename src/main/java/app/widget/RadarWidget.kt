/*
 * Shows a radar view over an optional map image, with an optional grid behind it. The map URL and
 * the cross, circle and grid settings are read from the widget's JSON when the object is built.
 * inflateView binds three required child views, loads the map if there is a URL, and applies the
 * settings. applyColor and runAfterDraw read the lateinit binding, so they need inflateView to
 * have run first.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.binding.RadarBinding
import app.imageloader.ImageLoader
import aris.hacker.launcher.view.GridLineView
import aris.hacker.launcher.view.RadarView
import hacker.launcher.R
import model.MetaWidget
import androidx.viewbinding.ViewBindings

class RadarWidget(context: Context, data: MetaWidget) : BaseWidget(context, data) {

    private lateinit var binding: RadarBinding

    /**
     * Null when the JSON or the key is missing, and then no image is loaded.
     */
    private val mapUrl: String? = data.json.let { json ->
        if (json != null && json.has("mapUrl")) {
            json.getString("mapUrl")
        } else {
            null
        }
    }

    /**
     * This flag and the two below default to false, so a widget with no JSON shows no cross, no
     * circle and no grid.
     */
    private val showCross: Boolean = data.json.let { json ->
        if (json != null && json.has("showCross")) {
            json.getBoolean("showCross")
        } else {
            false
        }
    }

    private val showCircle: Boolean = data.json.let { json ->
        if (json != null && json.has("showCircle")) {
            json.getBoolean("showCircle")
        } else {
            false
        }
    }

    private val showGrid: Boolean = data.json.let { json ->
        if (json != null && json.has("showGrid")) {
            json.getBoolean("showGrid")
        } else {
            false
        }
    }

    /**
     * Only the grid's boundary and the radar itself are recolored, and the map image is left as
     * loaded.
     */
    override fun applyColor(color: Int) {
        (binding.grid as GridLineView).setBoundaryColor(color)
        (binding.radarView as RadarView).setColor(color)
    }

    /**
     * The callback runs synchronously here. While running is already set, no further
     * invalidate is requested, so repeated calls before a redraw queue only one.
     */
    override fun runAfterDraw(callback: () -> Unit) {
        callback()
        (binding.radarView as RadarView).run {
            if (running) {
                return@run
            }
            running = true
            invalidate()
        }
    }

    override fun inflateView(group: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_widget_radar, group, false)
        // Each lookup fails at once and names the missing resource ID, so the binding never holds
        // a null view.
        val grid = ViewBindings.findChildViewById(root, R.id.grid) as GridLineView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.grid)
            )
        val map = ViewBindings.findChildViewById(root, R.id.map) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.map)
            )
        val radarView = ViewBindings.findChildViewById(root, R.id.radarView) as RadarView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.radarView)
            )
        binding = RadarBinding(
            root as RelativeLayout,
            grid,
            map,
            radarView
        )

        // Without a URL, the map ImageView keeps whatever the layout gives it.
        if (mapUrl != null) {
            ImageLoader.load(mapUrl, binding.map as ImageView)
        }

        (binding.radarView as RadarView).showCircle = showCircle
        (binding.radarView as RadarView).showCross = showCross
        // GONE, not INVISIBLE, so a hidden grid takes no layout space.
        if (showGrid) {
            (binding.grid as GridLineView).visibility = View.VISIBLE
        } else {
            (binding.grid as GridLineView).visibility = View.GONE
        }

        // Returns root directly, which is the same view passed to RadarBinding above.
        return root
    }
}
