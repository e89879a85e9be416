/*
 * Shows a battery and date panel with a coded-text view and a spinning arc. createView binds the
 * views, and must run before start, because the BatteryTimeWidget base calls the overridden
 * setters as soon as it starts. start then seeds the coding text and starts an endless rotation.
 * pause and resume switch the coding animation off and on, and applyThemeColor tints every themed
 * view with one color. setTime is not overridden, so the clock ticks of the base show nothing
 * here.
 */
package app.ui.plugin

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import app.billing.console.ConsoleMessages
import app.util.PercentFormatter
import aris.hacker.launcher.view.CodingView
import hacker.launcher.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BatmanWidget(context: Context) : BatteryTimeWidget(context) {

    private lateinit var codingTv: CodingView
    private lateinit var batteryTv: TextView
    private lateinit var batteryStatusTv: TextView
    private lateinit var monthTv: TextView
    private lateinit var dayTv: TextView
    /**
     * English locale, so the month label is the short English name, such as "Mar", whatever the
     * device language.
     */
    private val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)

    override fun createView(parent: ViewGroup): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_plugin_batman, parent, false)
        codingTv = rootView.findViewById(R.id.bat_codingTv)
        batteryTv = rootView.findViewById(R.id.grid_percent)
        batteryStatusTv = rootView.findViewById(R.id.grid_status)
        monthTv = rootView.findViewById(R.id.bat_date_month)
        dayTv = rootView.findViewById(R.id.bat_date_day)
        return rootView
    }

    override fun start(callback: () -> Unit) {
        super.start(callback)
        // The first entry of ConsoleMessages.randomTexts must hold at least 400 characters, or
        // substring throws. Only its first 400 characters are handed to the coding view.
        codingTv.setCode(4, ConsoleMessages.randomTexts[0].substring(0, 400))
        // The arc is looked up from view here instead of being kept in a field, so it is searched
        // for on every start.
        val arcView = view.findViewById<View>(R.id.bat_date_arc)
        // The pivot is the arc's own centre (0.5, 0.5 relative to itself), so it spins in place.
        // With a linear interpolator it makes one full turn every 8000 ms and restarts without
        // end.
        val rotateAnim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnim.duration = 8000
        rotateAnim.interpolator = LinearInterpolator()
        rotateAnim.repeatCount = Animation.INFINITE
        rotateAnim.repeatMode = Animation.RESTART
        arcView.startAnimation(rotateAnim)
    }

    override fun pause() {
        super.pause()
        // Clears animating on the coding view; resume calls startAnimation on it again.
        codingTv.animating = false
    }

    override fun resume() {
        super.resume()
        // Restarts the coding animation that pause stopped. The base resume runs first, so time
        // and memory are refreshed before it.
        codingTv.startAnimation()
    }

    override fun setBatteryPercent(percentInt: Int) {
        // The value comes straight from the base battery receiver, so it is level over scale as a
        // whole percent.
        PercentFormatter.format(percentInt, '%', batteryTv)
    }

    override fun setBatteryStatus(status: String) {
        batteryStatusTv.text = status
    }

    /**
     * The base passes dates formatted as dd/MM/yyyy, so the first two characters are the day: a
     * string starting "05/" shows "05". The month label comes from a fresh Date, not from the
     * string. It is called only when the base sees the date change.
     */
    override fun setDate(date: String) {
        val now = Date()
        dayTv.text = date.substring(0, 2)
        monthTv.text = monthFormat.format(now)
    }

    override fun applyThemeColor(color: Int) {
        // MULTIPLY blends the color into the background drawable instead of replacing it. The arc
        // ImageView takes a plain color filter.
        view.findViewById<View>(R.id.bat_date_background).background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.bat_date_arc).setColorFilter(color)
        view.findViewById<View>(R.id.grid_line).setBackgroundColor(color)
        view.findViewById<View>(R.id.it_line).setBackgroundColor(color)
        // The it_percent and it_status texts are tinted here but are never written by this class.
        view.findViewById<TextView>(R.id.it_percent).setTextColor(color)
        view.findViewById<TextView>(R.id.it_status).setTextColor(color)
        batteryTv.setTextColor(color)
        batteryStatusTv.setTextColor(color)
        monthTv.setTextColor(color)
        dayTv.setTextColor(color)
    }
}
