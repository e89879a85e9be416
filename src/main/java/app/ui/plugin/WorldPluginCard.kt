/*
 * Draws a themed world-map card with battery as a ring plus text and storage as a line bar plus
 * text, beside a coding view that types out a fixed boot log. createView caches the views. refresh
 * reloads the log and the storage percentage. onResume starts the typing animation and onPause
 * stops it. applyTheme spreads one translucent tint over the cached views, the decorative images,
 * the labels and every ring in ringGroup.
 */
package app.ui.plugin

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.progress.LineProgressView
import aris.hacker.launcher.view.progress.RingProgressView
import hacker.launcher.R

class WorldPluginCard(context: Context) : BasePluginView(context) {

    // Text typed out by the coding view
    val bootLog =
"""wsp_stp_auth_build.bui
Account:******
Password:***************
Access granted
Loading configurations...
Loading variables...
Loading system config...
Initializing Protocol Aris...
Initialization completed.
Aris Console version 2.33
wsp_stp_auth_build.bui
....__IDESERVICE={}
....__UPVARIANT={}
....__CDVARIANT={}
....__LDVARIANT={}
....__TCPPROTOCAL={}
....__IDECONNECTIONS={}
....__IDETERMINAL={}
....__IDECONSOLE={}
....__IDEPROFILES={}
"""

    /**
     * Assigned in createView; every override below reads these fields, so createView must run
     * first or the access throws.
     */
    lateinit var codingView: CodingView
    lateinit var batteryProgressView: RingProgressView
    lateinit var storageProgressView: LineProgressView
    lateinit var batteryTv: TextView
    lateinit var storageTv: TextView

    override fun setBatteryPercent(percent: Int) {
        batteryTv.text = "$percent%"
        batteryProgressView.setPercent(percent)
    }

    override fun applyTheme(color: Int) {
        // Theme color at alpha 204 of 255
        val tint = ColorUtils.setAlphaComponent(color, 204)
        batteryProgressView.setThemeColor(tint)
        batteryTv.setTextColor(tint)
        storageTv.setTextColor(tint)
        storageProgressView.setColor(tint)
        // MULTIPLY scales each image pixel by the tint, so the drawables keep their shading but
        // take the theme hue; for example, a white pixel becomes exactly the tint.
        view.findViewById<ImageView>(R.id.bcg_world_map).setColorFilter(tint, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.painting_battery_left).setColorFilter(tint, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.painting_battery_right).setColorFilter(tint, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.painting_battery_bottom).setColorFilter(tint, PorterDuff.Mode.MULTIPLY)
        view.findViewById<TextView>(R.id.batteryTextTv).setTextColor(tint)
        view.findViewById<TextView>(R.id.storageTextTv).setTextColor(tint)
        val group = view.findViewById<ViewGroup>(R.id.ringGroup)
        // ringGroup must hold only RingProgressView children, since each child is cast without a
        // check.
        for (i in 0 until group.childCount) {
            (group.getChildAt(i) as RingProgressView).setThemeColor(tint)
        }
    }

    override fun refresh(callback: () -> Unit) {
        super.refresh(callback)
        // The whole log is handed to the coding view again on every refresh.
        codingView.setCode(4, bootLog)
        val percent = getStoragePercent()
        storageTv.text = "$percent%"
        LineProgressView.resetTo(storageProgressView, percent)
    }

    override fun onResume() {
        super.onResume()
        codingView.startAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Stopping clears the animating flag directly, and onResume restarts the animation through
        // startAnimation.
        codingView.animating = false
    }

    override fun createView(group: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_world, group, false)
        codingView = view.findViewById(R.id.codingView)
        batteryProgressView = view.findViewById(R.id.batteryProgressView)
        batteryTv = view.findViewById(R.id.batteryTv)
        storageTv = view.findViewById(R.id.storageTv)
        storageProgressView = view.findViewById(R.id.storageProgressView)
        return view
    }

}
