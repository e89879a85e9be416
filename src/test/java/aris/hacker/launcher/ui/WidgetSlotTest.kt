/*
 * Tests the home screen's widget slot: its size on a 400 × 860 dp screen, where each plugin and
 * widget places its views, the theme colour of the slot frame, and whether its animations run
 * again after a pause. Layouts are chosen by writing a JSON group into the `widget_slot_0` setting
 * before `start()`. Group 14 carries plugin ids in `slot0` and `slot1`, and group 13 carries
 * widget entries under corner keys. Each test then finds the slot's views by id or by position.
 * The geometry helpers turn every view's bounds into slot coordinates and require that each view
 * is visible, has a size and lies inside both its parent and the slot.
 */
package aris.hacker.launcher.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.BatteryManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.settings.RemoteConfig
import aris.hacker.launcher.ui.HomeScreen.idle
import aris.hacker.launcher.ui.HomeScreen.idleUntil
import aris.hacker.launcher.ui.HomeScreen.prefs
import aris.hacker.launcher.ui.HomeScreen.start
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.RadarView
import hacker.launcher.R
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowGradientDrawable

/** The widget slot of the home screen, at the start command's screen size, with text measured by real fonts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h860dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetSlotTest {
    /** The home screens' memory charts sample on timer threads, which would post into the next test. */
    @After
    fun pauseHomeScreens() = HomeScreen.pauseAll()

    /**
     * For example, `plugins(34, 0)` stores group 14 with 34 in `slot0` and 0 in `slot1`.
     */
    private fun plugins(slot0: Int, slot1: Int) =
        prefs("widget_slot_0" to """{"id":14,"preview":"","configs":{"slot0":$slot0,"slot1":$slot1}}""")

    /** The first plugin slot of the group in slot 0. */
    private fun pluginSlot(activity: HomeActivity): ViewGroup {
        // Walks from content to its first child and then to that child's first child; a different
        // nesting fails the casts.
        val content = activity.findViewById<ViewGroup>(R.id.widgetContainer)!!.findViewById<ViewGroup>(R.id.content)!!
        return (content.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
    }

    /** The view is shown, has a size (an image view an image too), and lies wholly inside its parent and the slot. */
    private fun assertShownIn(slot: ViewGroup, view: View) {
        // The view's own bounds are mapped into the slot's coordinates through each ancestor's
        // offset.
        val rect = Rect(0, 0, view.width, view.height)
        slot.offsetDescendantRectToMyCoords(view, rect)
        val parent = view.parent as View
        // A view without an id makes the entry lookup throw, so the message falls back to the
        // class name.
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        // The parent check uses the view's layout position, which is relative to its parent. For
        // example, a 50 px wide view at left 390 in a 400 px parent has right 440 and fails.
        assertTrue("$name at $rect in ${slot.width} x ${slot.height}" + if (view is ImageView) ", image ${view.drawable}" else "",
            view.isShown && !rect.isEmpty && Rect(0, 0, slot.width, slot.height).contains(rect) && (view !is ImageView || view.drawable != null) &&
                Rect(0, 0, parent.width, parent.height).contains(Rect(view.left, view.top, view.right, view.bottom)))
    }

    /** Every view of the slot that the code looks up (by id) or draws (a leaf), unless the code hides it or it is a 0 x 0 anchor. */
    private fun assertAllShownIn(slot: ViewGroup, view: View = slot.getChildAt(0)) {
        // With `&&` binding tighter than `||`, a subtree is skipped when the view is not visible,
        // or when both layout sizes are exactly 0. Match-parent and wrap-content are negative
        // values, so they are not skipped.
        if (view.visibility != View.VISIBLE || view.layoutParams.width == 0 && view.layoutParams.height == 0) return
        // Groups without an id are not checked themselves, but their children still are.
        if (view.id != View.NO_ID || view !is ViewGroup) assertShownIn(slot, view)
        if (view is ViewGroup) for (i in 0 until view.childCount) assertAllShownIn(slot, view.getChildAt(i))
    }

    @Test
    fun aWidgetGroupTakesItsCornersHeightAndLeavesTheConsoleAndTheHomeRowOnScreen() {
        prefs("widget_slot_0" to """{"id":13,"preview":"","configs":{"top_left":{"id":0,"preview":""}}}""")
        val activity = start()
        val corner = activity.findViewById<View>(R.id.top_left)!!

        // The corner is 100 dp high, allowing 1 px for rounding, and its parent is no taller than
        // the corner.
        assertEquals(100 * activity.resources.displayMetrics.density, corner.height.toFloat(), 1f)
        assertEquals(corner.height, (corner.parent as View).height)
        val binding = activity.binding!!
        assertTrue(binding.includeSlot.flConsoleOutput.height > corner.height)
        val row = Rect()
        // The home row is on screen only if a visible rectangle is returned and that rectangle is
        // the row's full height.
        assertTrue(binding.rvHomeButtons.getGlobalVisibleRect(row) && row.height() == binding.rvHomeButtons.height)
    }

    @Test
    fun theDefaultLocationPluginShowsItsRevealedMapTypedNameAndRippleWithoutTheSendLine() {
        prefs()
        val activity = start()
        val slot = pluginSlot(activity)
        val name = slot.findViewById<TextView>(R.id.agent_name_tv)!!
        // The name is typed out over time, so the looper runs until the whole word is present
        // before the layout is checked.
        idleUntil { name.text.toString() == "WAKANDA" }

        assertFalse(slot.findViewById<View>(R.id.location_send_line)!!.isShown)
        assertShownIn(slot, name)
        assertShownIn(slot, slot.findViewById(R.id.agent_located_tv)!!)
        val map = slot.findViewById<View>(R.id.location_view)!!
        assertShownIn(slot, map)
        // The map must take more than half of the slot's height.
        assertTrue(map.height > slot.height / 2)
        assertShownIn(slot, slot.findViewById(R.id.ripple)!!)
    }

    @Test
    fun everyPluginAndWidgetShowsItsViewsInsideItsSlot() {
        // The battery widget and plugins show the level of the sticky battery broadcast.
        @Suppress("DEPRECATION")
        HomeScreen.context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // The cyber plugin's rings are as high as they are wide; the others stacked more than a slot holds;
        // image views without an image (their placeholder art) showed nothing.
        for (id in listOf(12, 6, 9, 10, 14, 17, 18, 19, 22, 23, 25, 29, 31, 34, 35, 36, 37, 38, 39, 40, 41, 43)) {
            // Every iteration starts a new home screen with the plugin in the first slot.
            plugins(id, 0)
            assertAllShownIn(pluginSlot(start()))
        }
        // The widgets as the picker gives them: their entries of the remote config's list.
        val list = JSONArray(RemoteConfig.getString("meta_widget_list"))
        // Finds the list entry with the given id; an id missing from the list makes `first` throw.
        val widget = { id: Int -> (0 until list.length()).map(list::getJSONObject).first { it.getInt("id") == id } }
        for ((left, right) in listOf(3 to 7, 4 to 10, 12 to 0)) {
            // Each pair puts one widget in the top-left corner and one in the top-right.
            prefs("widget_slot_0" to """{"id":13,"preview":"","configs":{"top_left":${widget(left)},"top_right":${widget(right)}}}""")
            val activity = start()
            assertAllShownIn(activity.findViewById(R.id.top_left)!!)
            assertAllShownIn(activity.findViewById(R.id.top_right)!!)
        }
    }

    @Test
    fun theEncryptingPluginTypesItsCode() {
        plugins(34, 0)
        val activity = start()
        val coding = pluginSlot(activity).findViewById<CodingView>(R.id.codingTv)!!
        idle()

        val typed = coding.text.toString()
        assertTrue(typed.isNotEmpty())
        idle()
        // After another idle turn the text must have changed, so the typing keeps going.
        assertNotEquals(typed, coding.text.toString())
    }

    @Test
    fun theSlotFrameTakesTheThemeColourAsTheConsolesFrameDoes() {
        // The Long literal has its top bit set, so it is narrowed to the negative Int that colours
        // use.
        val amber = 0xFFFFB000.toInt()
        prefs("theme_text_color" to amber)
        val activity = start()
        val frame = activity.findViewById<ViewGroup>(R.id.widgetContainer)!!.getChildAt(0)

        // The border is the first layer of the content background. The shadow exposes the stroke
        // colour that the frame set.
        val border = (frame.findViewById<View>(R.id.content)!!.background as LayerDrawable).getDrawable(0) as GradientDrawable
        assertEquals(amber, Shadow.extract<ShadowGradientDrawable>(border).strokeColor)
        assertEquals(amber, (frame.findViewById<View>(R.id.background)!!.background as ColorDrawable).color)
        assertEquals(amber, frame.findViewById<TextView>(R.id.tvName)!!.currentTextColor)
    }

    @Test
    fun afterThePausedHomeScreenResumesTheRadarSweepsAndTheEncryptingCodeTypesOn() {
        plugins(10, 34)
        val activity = start()
        idle()
        // The same home screen is paused and resumed before its views are checked.
        HomeScreen.controller.pause().resume()
        idle()

        val radar = activity.findViewById<RadarView>(R.id.radarView)!!
        assertTrue(radar.running)
        // Each draw onto an offscreen bitmap must move the sweep angle on while the radar is
        // running.
        val canvas = Canvas(Bitmap.createBitmap(radar.width, radar.height, Bitmap.Config.ARGB_8888))
        radar.draw(canvas)
        val sweep = radar.sweepAngle
        radar.draw(canvas)
        assertNotEquals(sweep, radar.sweepAngle)

        val coding = activity.findViewById<CodingView>(R.id.codingTv)!!
        assertTrue(coding.animating)
        val typed = coding.text.length
        idle()
        assertNotEquals(typed, coding.text.length)
    }
}
