/*
 * Tests WidgetGroupView, the host of a group with four corner widgets, both bound by hand and on
 * the full home screen. bind() replays the host's setup calls in order, and each test fills the
 * corners with widget JSON built by corner(). It then reads what battery data, the group colour
 * and start, end, pause and resume do to the widgets. Other tests cover the long-press picker,
 * saving a replaced corner under the group's own slot id, the start callback passed to each
 * widget, and the clock on a paused home screen.
 */
package app.widget

import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.ColorUtils
import app.binding.ArcWidgetBinding
import app.binding.BaseRingBinding
import app.binding.DateTimeBinding
import app.settings.AppSettings
import app.widget.plugin.WidgetGroupView
import aris.hacker.launcher.ui.HomeScreen
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.progress.BarProgressView
import hacker.launcher.R
import model.MetaWidget
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WidgetGroupViewTest {
    /**
     * A new activity per test. The slot only becomes the content view inside bind().
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val slot = FrameLayout(activity)

    /**
     * Builds one widget entry. Configs default to 120 x 80 and can be null, for a widget with no
     * configs.
     */
    private fun corner(id: Int, configs: JSONObject? = JSONObject().put("width", 120).put("height", 80)) =
        JSONObject().put("id", id).put("preview", "").put("configs", configs)

    @Before
    fun battery() {
        // Clears saved groups so a slot reads nothing that earlier tests stored.
        AppSettings.getSettings().edit().clear().commit()
        // A sticky, discharging battery at 45 of 100.
        @Suppress("DEPRECATION")
        activity.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
        )
    }

    /** Bound the way HomeActivity.bindWidget binds a type-13 group. */
    private fun bind(group: WidgetGroupData, id: Int = 0): Pair<WidgetGroupView, View> {
        // The host's calls run in this order: title, context, view creation, adding to the window,
        // host, colour, start.
        val host = WidgetGroupView(id, group)
        host.getTitle()
        host.attachContext(activity)
        val view = host.createView(slot)
        slot.addView(view)
        activity.setContentView(slot)
        host.setHost(activity)
        host.setGroupColor(Color.RED)
        host.start()
        // Runs the main-thread work posted during start.
        ShadowLooper.idleMainLooper()
        return host to view
    }

    @Test
    fun groupShowsItsFourCornerWidgetsColouredStartedAndFedByTheDevice() {
        val json = JSONObject()
            .put("top_left", corner(5, JSONObject().put("width", 120).put("height", 80).put("text", "make all")))
            .put("top_right", corner(8))
            .put("bottom_left", corner(7))
            .put("bottom_right", corner(0, null))
        val (_, view) = bind(WidgetGroupData(13, "", json))

        // The widget with id 5 holds an animating CodingView.
        val coding = (view.findViewById<FrameLayout>(R.id.top_left)!!.getChildAt(0) as View).findViewById<CodingView>(R.id.codingView)!!
        assertTrue(coding.animating)
        assertEquals(Color.RED, coding.currentTextColor)
        ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS)
        // After 40 ms the first three characters of "make all" have been typed.
        assertEquals("mak", coding.text.toString())

        // The battery level of the sticky broadcast reaches the HUD widget.
        assertEquals("45", view.findViewById<TextView>(R.id.hud_status_value_tv)!!.text.toString())
        assertEquals(Color.RED, view.findViewById<TextView>(R.id.hud_status_value_tv)!!.currentTextColor)

        // The device figures: this year and the free storage share.
        val year = java.text.SimpleDateFormat("yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        assertEquals(year, view.findViewById<TextView>(R.id.yearTv)!!.text.toString())
        // Accepts either a percentage or "NA".
        assertTrue(view.findViewById<TextView>(R.id.storageValTv)!!.text.matches(Regex("\\d+%|NA")))
        assertEquals(Color.RED, view.findViewById<TextView>(R.id.dateTv)!!.currentTextColor)

        // Sizes come from the configs in dp; without configs a widget gets 100 x 100 dp.
        val density = activity.resources.displayMetrics.density
        val topLeft = view.findViewById<FrameLayout>(R.id.top_left)!!.getChildAt(0)
        // 120 dp from the configs, converted to px and rounded.
        assertEquals((120 * density + 0.5f).toInt(), topLeft.layoutParams.width)
        val empty = view.findViewById<FrameLayout>(R.id.bottom_right)!!.getChildAt(0)
        // The bottom-right corner has null configs, so it gets the 100 dp default.
        assertEquals((100 * density + 0.5f).toInt(), empty.layoutParams.width)
    }

    @Test
    fun boundWidgetsTakeTheirColourThroughTheViewModelAndShowBatteryAndClock() {
        val json = JSONObject()
            .put("top_left", corner(1))
            .put("top_right", corner(3))
            .put("bottom_left", corner(6))
            .put("bottom_right", corner(12))
        val (_, view) = bind(WidgetGroupData(13, "", json))

        // Reads the data binding kept as a tag on a corner's first child. The cast is unchecked,
        // so a wrong type fails where the result is used.
        fun <T> binding(corner: Int): T =
            @Suppress("UNCHECKED_CAST") (view.findViewById<FrameLayout>(corner)!!.getChildAt(0).getTag(R.id.dataBinding) as T)

        // BatteryRingWidget: the sticky battery level, its state, and the colour through BatteryViewModel.
        val battery = binding<BaseRingBinding>(R.id.top_right)
        assertEquals("45%", battery.labelText.text.toString())
        // A discharging battery is shown as "IDLE".
        assertEquals("IDLE", battery.valueText.text.toString())
        assertEquals(Color.RED, battery.percentText.currentTextColor)

        // DateTimeWidget: the clock runs once the owner resumes, coloured through its view model.
        val time = binding<DateTimeBinding>(R.id.bottom_left).textTime
        assertTrue(time.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        assertEquals(Color.RED, time.currentTextColor)

        // ArcWidget: the default title, the arcs turning, the colour at alpha 0x88.
        val arc = binding<ArcWidgetBinding>(R.id.top_left)
        assertEquals(activity.getString(R.string.jarvis), arc.titleText.text.toString())
        // Red with alpha 0x88 gives 0x88FF0000.
        assertEquals(ColorUtils.setAlphaComponent(Color.RED, 0x88), arc.titleText.currentTextColor)
        // A non-null animation means one was started on the arc.
        assertNotNull(arc.clockwiseArc.animation)

        // SpinWidget: both layers turn.
        assertNotNull(view.findViewById<View>(R.id.spin_top_layer)!!.animation)
    }

    @Test
    fun longPressOpensThePickerAndAReplacedCornerIsSavedUnderTheGroupsOwnId() {
        val group = WidgetGroupData(13, "", JSONObject().put("top_left", corner(0)))
        // The host is bound under slot id 2.
        val (host, view) = bind(group, id = 2)

        view.findViewById<FrameLayout>(R.id.top_left)!!.getChildAt(0).performLongClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<RecyclerView>(R.id.rvWidgets))

        // Replaces the corner directly, as a choice in the picker would, with the widget of id 5
        // and the default 120 x 80 configs.
        host.updateWidget("top_left", MetaWidget(corner(5)))
        ShadowLooper.idleMainLooper()
        val coding = view.findViewById<CodingView>(R.id.codingView)!!
        assertTrue(coding.animating)
        assertEquals(Color.RED, coding.currentTextColor)

        // The replacement is saved under the host's own id 2, keeping type 13 and the new corner's
        // configs.
        val saved = AppSettings.getWidgetGroupData(2)
        assertEquals(13, saved.type)
        assertEquals(5, saved.json!!.getJSONObject("top_left").getInt("id"))
        assertEquals(120, saved.json!!.getJSONObject("top_left").getJSONObject("configs").getInt("width"))
        // Another group's slot is untouched.
        assertEquals(14, AppSettings.getWidgetGroupData(0).type)
    }

    @Test
    fun onTheHomeScreenALongPressedWidgetIsReplacedByAPickedOneAndARestartKeepsIt() {
        HomeScreen.prefs("widget_slot_0" to WidgetGroupData(13, "", JSONObject().put("top_left", corner(0))))
        val corner = HomeScreen.start().findViewById<FrameLayout>(R.id.top_left)!!
        corner.getChildAt(0).performLongClick()

        // The picker lists every widget the factory builds, each with its preview.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvWidgets)!!
        // The picker lists 15 widgets.
        assertEquals(15, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        // Only laid-out children are checked. At 4000 px every row is expected to be laid out.
        for (i in 0 until list.childCount) assertNotNull(list.getChildAt(i).findViewById<ImageView>(R.id.ivPreview)!!.drawable)
        // Row 5: CodingWidget.
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        assertTrue(corner.findViewById<CodingView>(R.id.codingView)!!.animating)
        // The choice is saved at once, under slot 0.
        assertEquals(5, AppSettings.getWidgetGroupData(0).json!!.getJSONObject("top_left").getInt("id"))

        // A new start reads the saved group back, so the picked widget survives.
        val restarted = HomeScreen.start().findViewById<FrameLayout>(R.id.top_left)!!
        assertTrue(restarted.findViewById<CodingView>(R.id.codingView)!!.animating)
    }

    @Test
    fun startedCornerWidgetsRunTheHostsCallbackAndEndedBarsStop() {
        val json = JSONObject().put("top_left", corner(2)).put("top_right", corner(12)).put("bottom_left", corner(14))
        val (host, view) = bind(WidgetGroupData(13, "", json))
        var started = 0
        // Each widget's start callback adds one, so three corners give 3.
        host.forEachWidget { it.start { started++ } }

        val bars = view.findViewById<ViewGroup>(R.id.top_left)!!.getChildAt(0) as ViewGroup
        // Progress of each BarProgressView in the widget with id 2.
        fun progress() = (0 until bars.childCount).map { (bars.getChildAt(it) as BarProgressView).progress }
        host.forEachWidget { it.end() }
        val ended = progress()
        // After end, one second of looper time must leave every bar's progress unchanged.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(ended, progress())
        assertEquals(3, started)
    }

    @Test
    fun onTheHomeScreenTheClockWidgetStopsWhilePausedAndTicksAgainAfter() {
        HomeScreen.prefs("widget_slot_0" to WidgetGroupData(13, "", JSONObject().put("top_left", corner(6))))
        val corner = HomeScreen.start().findViewById<FrameLayout>(R.id.top_left)!!
        val time = (corner.getChildAt(0).getTag(R.id.dataBinding) as DateTimeBinding).textTime
        HomeScreen.controller.pause()
        // The clock text is blanked while the home screen is paused. Two seconds of looper time
        // must not refill it.
        time.text = ""
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("", time.text.toString())

        HomeScreen.controller.resume()
        // Resume must refill the clock at once, before any looper time passes.
        assertTrue(time.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
    }
}
