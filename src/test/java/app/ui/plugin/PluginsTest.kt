package app.ui.plugin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import hacker.launcher.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PluginsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val slot = FrameLayout(activity).also { activity.setContentView(it) }

    @Before
    fun battery() {
        @Suppress("DEPRECATION")
        activity.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
        )
    }

    /** Placed, coloured, bound and started the way PluginGroupWidget does it for a slot. */
    private fun <T : PluginWidget> show(plugin: T): T {
        val view = plugin.createView(slot)
        plugin.rootView = view
        slot.removeAllViews()
        slot.addView(view)
        plugin.applyThemeColor(Color.GREEN)
        plugin.bindLifecycle(activity)
        plugin.start2 {}
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return plugin
    }

    @Test
    fun everyPluginInflatesItsLayoutTakesTheColourAndStarts() {
        val all: List<(Context) -> PluginWidget> = listOf(
            ::AgentCardWidget, ::BarGroupPlugin, ::BatmanWidget, ::BluePluginView, ::CamoPlugin,
            ::CyberInfoPlugin, ::DateChartPlugin, { DualModePlugin(it, JSONObject()) }, ::EdexInfoPlugin,
            ::EmptyPlugin, ::EncryptingPluginView, ::FuturePluginView, ::GlobePluginView, ::IronmanPluginView,
            ::LineBarsPlugin, ::LinePluginCard, ::MemoryInfoPlugin, ::P40PluginView, ::P41PluginView,
            ::PantherPluginView, ::ProgressesPlugin, ::PulsePlugin, ::RadarPluginView, ::RingPluginCard,
            ::RotatingCirclePlugin, ::SethPluginView, ::StatusOverviewWidget, ::SystemMonitorWidget,
            ::TechPluginView, ::WorldPluginCard,
        )
        for (make in all) {
            val plugin = show(make(activity))
            assertTrue(plugin.javaClass.simpleName, plugin.rootView.parent === slot)
            plugin.pause()
            plugin.resume()
            plugin.end()
        }
    }

    @Test
    fun batteryClockAndMemorySamplesReachTheirViews() {
        val seth = show(SethPluginView(activity))
        val root = seth.rootView
        assertEquals("45%", root.findViewById<TextView>(R.id.batteryTv).text.toString())
        assertTrue(root.findViewById<TextView>(R.id.timeTv).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))

        val future = show(FuturePluginView(activity))
        assertEquals("45", future.rootView.findViewById<TextView>(R.id.status_battery_tv).text.toString())
        assertEquals("CHARGING", future.rootView.findViewById<TextView>(R.id.status_battery_status_tv).text.toString())

        // MemoryMonitor samples on its timer thread; the listener fills the plugin's texts.
        val memory = show(MemoryInfoPlugin(activity))
        val memoryText = memory.rootView.findViewById<TextView>(R.id.memoryTv)
        for (i in 0 until 50) {
            if (memoryText.text.isNotEmpty()) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(memoryText.text.toString(), memoryText.text.matches(Regex("MEMORY USAGE: [0-9.]+%")))
        assertEquals(Color.GREEN, memoryText.currentTextColor)
        memory.end()
    }
}
