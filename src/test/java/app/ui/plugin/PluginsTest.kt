/*
 * Runs every PluginWidget through the steps a plugin slot takes: create its view into a
 * FrameLayout, colour it, bind the lifecycle and start it. Then it checks what the plugins show.
 * Device figures are fed directly: a sticky battery broadcast, shadowed ActivityManager memory
 * info and StatFs storage. The full home screen is started with a chosen pair of plugins through
 * HomeScreen.prefs, and percentages, bar targets and clocks are read from the resulting views.
 * Other tests pause and resume the home screen controller and count chart samples, to show that
 * timer-driven memory charts stop and restart.
 */
package app.ui.plugin

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.binding.LineChartBinding
import aris.hacker.launcher.ui.HomeScreen
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.RecordingCanvas
import aris.hacker.launcher.view.progress.LineProgressView
import hacker.launcher.R
import org.json.JSONObject
import lecho.lib.hellocharts.view.LineChartView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PluginsTest {
    /** The home screens' memory charts sample on timer threads, which would post into the next test. */
    @After
    fun pauseHomeScreens() = HomeScreen.pauseAll()

    /**
     * A new activity per test. The slot becomes its content view, so plugin views are attached to
     * a window.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val slot = FrameLayout(activity).also { activity.setContentView(it) }

    /**
     * Each test starts with a charging battery at 45 of 100 on AC, and homeWith replaces it.
     */
    @Before
    fun battery() = battery(45, 100, BatteryManager.BATTERY_PLUGGED_AC)

    /** The sticky battery broadcast of a charging battery. */
    private fun battery(level: Int, scale: Int, plugged: Int) {
        // The broadcast is sticky, so a receiver registered later still gets this intent as soon
        // as it registers.
        @Suppress("DEPRECATION")
        activity.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
        )
    }

    /** Placed, coloured, bound and started the way PluginGroupWidget does it for a slot. */
    private fun <T : PluginWidget> show(plugin: T): T {
        // The view is created before rootView is set. The slot is emptied first, so only the
        // current plugin sits in it.
        val view = plugin.createView(slot)
        plugin.rootView = view
        slot.removeAllViews()
        slot.addView(view)
        plugin.applyThemeColor(Color.GREEN)
        plugin.bindLifecycle(activity)
        // The start callback is empty, so nothing is counted here.
        plugin.startInGroup {}
        // Advancing the main looper by one second runs the main-thread work due within that time,
        // so first values are shown before the asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return plugin
    }

    @Test
    fun everyPluginInflatesItsLayoutTakesTheColourAndStarts() {
        // Constructor references. DualModePlugin also needs a JSONObject, so it is wrapped in a
        // lambda.
        val all: List<(Context) -> PluginWidget> = listOf(
            ::AgentCardWidget, ::BarGroupPlugin, ::BatmanWidget, ::BluePluginView, ::CamoPlugin,
            ::CyberInfoPlugin, ::DateChartPlugin, { DualModePlugin(it, JSONObject()) }, ::EdexInfoPlugin,
            ::EmptyPlugin, ::EncryptingPluginView, ::FuturePluginView, ::GlobePluginView, ::IronmanPluginView,
            ::LineBarsPlugin, ::LinePluginCard, ::MemoryInfoPlugin, ::P40PluginView, ::P41PluginView,
            ::PantherPluginView, ::ProgressesPlugin, ::MatrixRainPlugin, ::RadarPluginView, ::RingPluginCard,
            ::RotatingCirclePlugin, ::SethPluginView, ::StatusOverviewWidget, ::SystemMonitorWidget,
            ::TechPluginView, ::WorldPluginCard,
        )
        for (make in all) {
            val plugin = show(make(activity))
            // The simple class name is the message, so a failure names the plugin. The identity
            // check proves the view sits in this exact slot.
            assertTrue(plugin.javaClass.simpleName, plugin.rootView.parent === slot)
            // Each lifecycle step runs once per plugin, so any exception in pause, resume or end
            // fails the test here.
            plugin.pause()
            plugin.resume()
            plugin.end()
        }
    }

    @Test
    fun batteryClockAndMemorySamplesReachTheirViews() {
        val seth = show(SethPluginView(activity))
        val root = seth.rootView
        // Level 45 of scale 100 is shown as "45%".
        assertEquals("45%", root.findViewById<TextView>(R.id.batteryTv).text.toString())
        assertTrue(root.findViewById<TextView>(R.id.timeTv).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))

        val future = show(FuturePluginView(activity))
        assertEquals("45", future.rootView.findViewById<TextView>(R.id.status_battery_tv).text.toString())
        // The status text comes from EXTRA_STATUS, which is set to charging.
        assertEquals("CHARGING", future.rootView.findViewById<TextView>(R.id.status_battery_status_tv).text.toString())

        // MemoryMonitor samples on its timer thread; the listener fills the plugin's texts.
        val memory = show(MemoryInfoPlugin(activity))
        val memoryText = memory.rootView.findViewById<TextView>(R.id.memoryTv)
        // Polls up to 50 times at 50 ms, about 2.5 s of real time. Sleeping gives the timer thread
        // time to sample, and idling runs the posted text update. The loop stops at the first
        // non-empty text.
        for (i in 0 until 50) {
            if (memoryText.text.isNotEmpty()) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(memoryText.text.toString(), memoryText.text.matches(Regex("MEMORY USAGE: [0-9.]+%")))
        // The theme colour given in show() reaches the memory text.
        assertEquals(Color.GREEN, memoryText.currentTextColor)
        memory.end()
    }

    /** The home screen with plugins slot0 and slot1 in its group, on a device of 73 % battery (USB), 3 of 8 GB free, 41 % storage free. */
    private fun homeWith(slot0: Int, slot1: Int): List<View> {
        // Level 146 of scale 200 is 73 %.
        battery(146, 200, BatteryManager.BATTERY_PLUGGED_USB)
        // A gigabyte is 2^30 bytes. 3 of 8 GB gives 3/8 = 0.375, which the plugins show as 37.
        val gb = 1L shl 30
        shadowOf(activity.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 3 * gb; totalMem = 8 * gb })
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // StatFs: 7000 blocks, 2870 free and 2870 available. 2870 / 7000 = 0.41, which gives the
        // 41 % storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 7000, 2870, 2870)
        // Stores a group for slot 0 whose configs choose the two plugin numbers.
        HomeScreen.prefs("widget_slot_0" to """{"id":14,"preview":"","configs":{"slot0":$slot0,"slot1":$slot1}}""")
        // The group is the first child of the content view.
        val group = HomeScreen.start().findViewById<ViewGroup>(R.id.content)!!.getChildAt(0) as ViewGroup
        HomeScreen.idle()
        // The group's first two children are the plugin slots, and each slot's first child is the
        // plugin's view.
        return (0..1).map { (group.getChildAt(it) as ViewGroup).getChildAt(0) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.bar(id: Int) = findViewById<LineProgressView>(id).targetProgress

    @Test
    fun onTheHomeScreenThePluginsShowTheDevicesMemoryAndStorageAndTheDateChartItsClock() {
        val (line, ring) = homeWith(16, 17)
        // Battery 73, memory 37 and storage 41 match the figures set in homeWith.
        assertEquals(listOf(73, 37, 41), listOf(R.id.batteryView, R.id.memoryView, R.id.storageView)
            .map { line.findViewById<View>(it).bar(R.id.progressLineView) })
        assertEquals("37%", ring.text(R.id.memoryTv))

        val (monitor, tech) = homeWith(22, 23)
        // One list compares a text and two bar targets in a single assertion.
        assertEquals(listOf("41%", 37, 41), listOf(monitor.text(R.id.storageTv),
            monitor.bar(R.id.memoryProgressView), monitor.bar(R.id.storageProgressView)))
        assertEquals("41%", tech.text(R.id.tv_storage_percent))

        val (world, dateChart) = homeWith(36, 20)
        assertEquals(listOf("41%", 41), listOf(world.text(R.id.storageTv), world.bar(R.id.storageProgressView)))
        val typed = world.text(R.id.codingView)
        // The coding view shows only part of bootLog at any moment, so the text must be a
        // non-empty prefix of it.
        assertTrue(typed, typed.isNotEmpty() && WorldPluginCard(activity).bootLog.startsWith(typed))
        // The date chart keeps its binding as the tag R.id.dataBinding, and valueText7 must hold a
        // clock.
        val clock = (dateChart.getTag(R.id.dataBinding) as LineChartBinding).valueText7.text
        assertTrue(clock.toString(), clock.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
    }

    @Test
    fun theMemoryChartsOfTheMonitorAndTechPluginsStopWhileTheHomeScreenIsPausedAndSampleAgainAfter() {
        val charts = homeWith(22, 23).map { it.findViewById<LineChartView>(R.id.lineChartView) }
        // Counts the points of each chart's first line. A chart without lines counts as 0.
        fun samples() = charts.map { it.lineChartData.lines.firstOrNull()?.values?.size ?: 0 }
        // Sleeps in real time because the charts sample on timer threads, then idles so posted
        // updates are applied.
        fun samplesAfter(millis: Long): List<Int> {
            Thread.sleep(millis)
            HomeScreen.idle()
            return samples()
        }
        HomeScreen.controller.pause()
        // The first read, after 100 ms, takes in any sample already in flight. The next 1.2 s must
        // add none.
        val paused = samplesAfter(100)
        assertEquals(paused, samplesAfter(1200))

        HomeScreen.controller.resume()
        // After resume, every chart must have more points than it had while paused.
        samplesAfter(1200).zip(paused).forEach { (now, before) -> assertTrue("$before -> $now", now > before) }
    }

    @Test
    fun onTheHomeScreenTheBarsPluginsMemoryBarFillsItsFortyPercentFromTheLeft() {
        // The plugin chosen as 39 sits in the first slot.
        val bar = homeWith(39, 0)[0].findViewById<View>(R.id.memory_progressview)
        // Records the bar's drawing. The last rect call is the fill, and args[2] is its right
        // edge.
        val fill = RecordingCanvas.draw(bar, bar.width, bar.height).of("rect").last()
        // Allows 2 px of tolerance. On a 1000 px bar the right edge must fall between 398 and 402.
        assertEquals(0.4f * bar.width, fill.args[2], 2f)
    }
}
