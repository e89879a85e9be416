/*
 * Tests how a type-14 widget group hosts two plugins, one per slot, where the group's JSON maps
 * slot0 and slot1 to plugin ids. The host creates, tints and starts each slot's plugin. The bind
 * helper drives one host directly and then idles the main looper so the started plugins post their
 * first updates. The later tests go through HomeScreen.start and the real home activity instead,
 * and swap plugins through the long-press picker dialog. Settings are process-wide state, so each
 * test first clears them or rewrites them with prefs.
 */
package app.widget.plugin

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.DateTimeBinding
import app.settings.AppSettings
import app.widget.WidgetGroupData
import aris.hacker.launcher.ui.HomeScreen
import aris.hacker.launcher.view.CodingView
import hacker.launcher.R
import model.MetaWidget
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PluginGroupWidgetTest {
    /** The home screens' memory charts sample on timer threads, which would post into the next test. */
    @After
    fun pauseHomeScreens() = HomeScreen.pauseAll()

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own set-up
     * activity and a fresh slot container as its content view.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val slot = FrameLayout(activity).also { activity.setContentView(it) }

    /** Bound the way HomeActivity.bindWidget binds a type-14 group. */
    private fun bind(group: WidgetGroupData, id: Int): PluginGroupWidget {
        // The view from createView is given the slot as its parent but is added to it here by the
        // caller. The colour is set before start, so the memory text checked later already carries
        // the green tint.
        val host = PluginGroupWidget(id, group)
        host.getTitle()
        host.attachContext(activity)
        slot.addView(host.createView(slot))
        host.setHost(activity)
        host.setGroupColor(Color.GREEN)
        host.start()
        // Running one second of main-looper time lets the work that start posted run, such as the
        // memory monitor's first update.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return host
    }

    @Test
    fun groupShowsItsTwoPluginsStartedInTurnAndAPickedPluginIsSavedUnderTheGroupsId() {
        // Saved groups outlive a test in the shared settings, so clearing them first keeps an
        // earlier test's group for id 2 from being read back.
        AppSettings.getSettings().edit().clear().commit()
        // Slot 0 holds id 6 and slot 1 holds id 0, which the comment below names as the memory
        // plugin and the empty plugin.
        val group = WidgetGroupData(14, "", JSONObject().put("slot0", 6).put("slot1", 0))
        val host = bind(group, 2)

        // Slot 0: MemoryInfoPlugin (id 6), tinted, started (its monitor runs); slot 1: EmptyPlugin.
        val memory = slot.findViewById<TextView>(R.id.memoryTv)
        assertEquals(Color.GREEN, memory.currentTextColor)

        // A new plugin for a slot replaces it and saves the group.
        host.setSlotData(1, MetaWidget(JSONObject().put("id", 13)))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(slot.findViewById<TextView>(R.id.timeTv).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        // The saved group is read back only after the host is detached. Slot 0 must still read 6
        // beside the new 13.
        host.setHost(null)
        val saved = AppSettings.getWidgetGroupData(2)
        assertEquals(14, saved.type)
        assertEquals(13, saved.json!!.getInt("slot1"))
        assertEquals(6, saved.json!!.getInt("slot0"))
        // With the settings cleared at the start, slot 0's group is still expected to come back as
        // type 14.
        assertEquals(14, AppSettings.getWidgetGroupData(0).type)
    }

    @Test
    fun onTheHomeScreenATapOnTheMemoryFigureOfPlugins9And19LeavesBothRunning() {
        // Ids 9 and 19 share slot 0's group. prefs writes the group before start, so the home
        // screen binds both plugins.
        HomeScreen.prefs("widget_slot_0" to WidgetGroupData(14, "", JSONObject().put("slot0", 9).put("slot1", 19)))
        val home = HomeScreen.start()
        // 9: HackerWidget's memoryTv; 19: BatteryMemoryStoragePlugin's group_memory around tv_memory.
        val hackerMemory = home.findViewById<TextView>(R.id.memoryTv)!!
        val hudMemory = home.findViewById<TextView>(R.id.tv_memory)!!
        // Each plugin's memory view is tapped. The check below shows that neither tap stopped its
        // plugin.
        hackerMemory.performClick()
        home.findViewById<View>(R.id.group_memory)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // Both plugins still run: the next resume of the home screen fills their memory figures again.
        hackerMemory.text = ""
        hudMemory.text = ""
        HomeScreen.controller.pause().resume()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The hacker widget fills in a percentage such as 42%, and the HUD plugin a bare number
        // such as 42.
        assertTrue(hackerMemory.text.matches(Regex("\\d+%")))
        assertTrue(hudMemory.text.matches(Regex("\\d+")))
        assertTrue(hackerMemory.isAttachedToWindow && hudMemory.isAttachedToWindow)
    }

    /** The plugin picker, opened by a long press on a plugin of the home screen. */
    private fun picker(plugin: View): RecyclerView {
        // The long press opens the picker as a dialog. Its list is measured and laid out by hand
        // at 1080 by 4000 pixels, so that rows exist for findViewHolderForAdapterPosition to
        // return.
        plugin.performLongClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvWidgets)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun onTheHomeScreenALongPressedPluginIsReplacedByAPickedOneAndARestartKeepsIt() {
        HomeScreen.prefs("widget_slot_0" to WidgetGroupData(14, "", JSONObject().put("slot0", 13).put("slot1", 0)))
        val home = HomeScreen.start()
        val time = home.findViewById<TextView>(R.id.timeTv)!!
        // Rows by id: 0, 1, 2, 5, 6 (MemoryInfoPlugin) ...
        picker(time.parent as View).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // Once timeTv is gone from the tree, the clock plugin has been removed from its slot.
        assertNull(home.findViewById<View>(R.id.timeTv))
        // The replaced plugin's clock stops with it.
        time.text = ""
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("", time.text.toString())
        assertNotNull(home.findViewById<View>(R.id.lineChartView))
        // The pick is saved under group 0, so the second start below builds the memory chart
        // again.
        assertEquals(6, AppSettings.getWidgetGroupData(0).json!!.getInt("slot0"))

        assertNotNull(HomeScreen.start().findViewById<View>(R.id.lineChartView))
    }

    @Test
    fun ids7And18And15CreateTheCodeSpinAndClockPlugins() {
        HomeScreen.prefs("widget_slot_0" to WidgetGroupData(14, "", JSONObject().put("slot0", 7).put("slot1", 18)))
        val home = HomeScreen.start()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // 7: DualModePlugin's mode 0 types its code; 18: SpinPluginView turns its layers.
        val code = home.findViewById<CodingView>(R.id.codingView)!!
        // The coding view reports its typing animation as running, and the spin plugin's top layer
        // has an animation set.
        assertTrue(code.animating)
        assertNotNull(home.findViewById<View>(R.id.spin_top_layer)!!.animation)

        // 15, picked for slot 0: ClockPluginView's time. Rows by id: 0, 1, 2, 5, 6 ... 14, 15.
        val slot0 = code.parent.parent as ViewGroup
        picker(code.parent as View).findViewHolderForAdapterPosition(13)!!.itemView.performClick()
        // The clock's binding is read from the R.id.dataBinding tag, where the generated binding
        // keeps itself on its root view.
        val clock = slot0.getChildAt(0).getTag(R.id.dataBinding) as DateTimeBinding
        assertTrue(clock.textTime.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
    }
}
