/*
 * Shows one of two widgets, chosen by constructor. The no-argument constructor sets mode 0: a
 * CodingView that types a fixed C-like snippet. The JSONObject constructor sets mode 1: a
 * LocationRevealView whose name and background image come from the config. view holds the
 * CodingView or the LocationRevealView, and config holds the snippet or the JSON. Every cast in
 * the lifecycle methods therefore depends on mode matching the constructor, and createView must
 * run before the others because it assigns view. In mode 1, pause and resume stop and restart the
 * ripple, the icon blink and a Handler posting tickTask, but only while started is true.
 */
package app.ui.plugin

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.InterceptRelativeLayout
import aris.hacker.launcher.view.RipplePulseRelativeLayout
import androidx.viewbinding.ViewBindings
import app.imageloader.ImageLoader
import app.monitor.LocationImageCallback
import app.monitor.LocationRevealView
import androidx.core.graphics.ColorUtils
import hacker.launcher.R
import org.json.JSONObject

class DualModePlugin : PluginWidget {
    /**
     * A CodingView in mode 0 and a LocationRevealView otherwise; set in createView.
     */
    lateinit var view: Any
    // 0: coding view, otherwise: location view
    val mode: Int
    /**
     * A String in mode 0 and a JSONObject in mode 1.
     */
    val config: Any

    override fun setColor(color: Int) {
        when (mode) {
            // An alpha of 136 out of 255, about 53%, keeps the chosen hue and dims the text.
            0 -> (view as CodingView).setTextColor(ColorUtils.setAlphaComponent(color, 136))
            else -> {
                val rootView = getLocationView().rootView
                rootView.findViewById<View>(R.id.location_send_line).setBackgroundColor(color)
                (rootView.findViewById<View>(R.id.location_send_tv) as TextView).apply {
                    setTextColor(Color.WHITE)
                    typeface = null
                }
            }
        }
    }

    override fun pause() {
        when (mode) {
            0 -> {
                super.pause()
                (view as CodingView).animating = false
            }
            else -> {
                super.pause()
                // Inside apply, unqualified names are looked up first on the LocationRevealView
                // receiver.
                getLocationView().apply {
                    if (started) {
                        rootView.findViewById<RipplePulseRelativeLayout>(R.id.ripple).stopRipple()
                        rootView.findViewById<View>(R.id.icon_location).apply {
                            clearAnimation()
                            visibility = View.INVISIBLE
                        }
                        // Removes the pending tick and drops the handler, so the ticks stop while
                        // paused and resume builds a new Handler.
                        handler?.removeCallbacks(tickTask)
                        handler = null
                    }
                }
            }
        }
    }

    /**
     * Does not call super.end(). Mode 1 only clears started and leaves the ripple and handler as
     * pause left them.
     */
    override fun end() {
        when (mode) {
            0 -> {
                started = false
                (view as CodingView).animating = false
            }
            else -> {
                started = false
            }
        }
    }

    override fun resume() {
        when (mode) {
            0 -> {
                resumed = true
                (view as CodingView).startAnimation()
            }
            else -> {
                resumed = true
                getLocationView().apply {
                    if (started) {
                        rootView.findViewById<RipplePulseRelativeLayout>(R.id.ripple).startRipple()
                        startIconBlink()
                        // Handler() binds to the calling thread's Looper, so resume must run on a
                        // thread that has one.
                        handler = Handler().also {
                            it.post(tickTask)
                        }
                    }
                }
            }
        }
    }

    override fun createView(group: ViewGroup): View {
        when (mode) {
            0 -> {
                val inflated = LayoutInflater.from(context).inflate(R.layout.layout_plugin_coding, group, false)
                // findChildViewById returns null when the id is missing; the elvis then throws
                // with the resource name of the id.
                val codingView = ViewBindings.findChildViewById(inflated, R.id.codingView) as CodingView?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(inflated.resources.getResourceName(R.id.codingView)))
                // The cast expects the root of the inflated layout to be an
                // InterceptRelativeLayout.
                val codingLayout: InterceptRelativeLayout = inflated as InterceptRelativeLayout
                view = codingView
                return codingLayout
            }
            else -> {
                // The cast allows null, and keys that are missing leave the default name and
                // image.
                val jsonObject: JSONObject? = config as JSONObject?
                var name = "WAKANDA"
                if (jsonObject != null) {
                    if (jsonObject.has("name")) name = jsonObject.getString("name")
                }
                var imageUrl = "drawable://${R.drawable.location_background_default}"
                if (jsonObject != null) {
                    if (jsonObject.has("background")) imageUrl = jsonObject.getString("background")
                }
                return LocationRevealView(context, group).also {
                    view = it
                    it.locationName = name
                    it.rootView.apply {
                        // Hides the permission, loading and send parts of the location view.
                        findViewById<View>(R.id.layout_grant_permission).visibility = View.GONE
                        findViewById<View>(R.id.layout_loading).visibility = View.GONE
                        findViewById<View>(R.id.location_send).visibility = View.GONE
                    }
                    // The loaded drawable is delivered to a LocationImageCallback bound to this
                    // view.
                    ImageLoader.loadDrawable(imageUrl, LocationImageCallback(it))
                }.rootView
            }
        }
    }

    override fun start(callback: () -> Unit) {
        when (mode) {
            0 -> {
                // The callback runs first; then the snippet in config is set with 6 and typing
                // starts.
                callback()
                (view as CodingView).setCode(6, config as String)
                (view as CodingView).startAnimation()
            }
            else -> {
                callback()
            }
        }
    }

    constructor(context: Context, config: JSONObject) : super(context) {
        mode = 1
        this.config = config
    }

    /**
     * Throws ClassCastException in mode 0.
     */
    fun getLocationView(): LocationRevealView = view as LocationRevealView

    constructor(context: Context) : super(context) {
        mode = 0
        // The snippet that start() types in mode 0.
        config = "structgroup_infoinit_groups = {.usage = ATOMIC_INIT(2)\n};\nstructgroup_info * groups_alloc(intgidsetsize) {\n  structgroup_info * group_info;\n  intnblocks;\n  inti;\n  nblocks = (gidsetsize + NGROUPS_PER_BLOCK - 1) / NGROUPS_PER_BLOCK;\n  /*Makesurewealwaysallocateatleastoneindirectblockpointer*/\n  nblocks = nblocks ? : 1;\n  group_info = kmalloc(sizeof( * group_info) + nblocks * sizeof(gid_t * ), GFP_USER);\n  if (!group_info)\n    return NULL;  group_info - > ngroups = gidsetsize;\n  group_info - > nblocks = nblocks;\n  atomic_set( & group_info - > usage, 1);\n  if (gidsetsize <= NGROUPS_SMALL)\n    group_info - > blocks[0] = group_info - > small_block;\n  else {\n    for (i = 0; i < nblocks; i++) {\n      gid_t * b;\n      b = (void * ) __get_free_page(GFP_USER);\n      if (!b)\n        gotoout_undo_partial_alloc;\n      group_info - > blocks[i] = b;\n    }\n  }\n  returngroup_info;\n  out_undo_partial_alloc:\n    while (--i >= 0) {\n      free_page((unsignedlong) group_info - > blocks[i]);\n    }\n  kfree(group_info);\n  returnNULL;\n}\n"
    }
}
