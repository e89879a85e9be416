/*
 * Follows one widget's settings end to end on the home screen. A group holding a single top-left
 * widget is stored and the home screen started. A tap on the widget opens a dialog listing its
 * setting rows. Clicking a row either cycles an option or opens a size dialog. Each change is
 * checked in three places: the row's shown value, the configs JSON saved through AppSettings, and
 * the layout params of the rebuilt widget.
 */
package app.widget

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import aris.hacker.launcher.ui.HomeScreen
import hacker.launcher.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfigItemsTest {

    @Test
    fun aTappedWidgetsSettingRowsCycleOptionsAndSetItsSizeWhichIsSavedAndApplied() {
        // Width -1 is shown as MATCH_PARENT, height is 80 dp and type 0 is shown as battery.
        val configs = JSONObject().put("width", -1).put("height", 80).put("type", 0)
        val corner = JSONObject().put("id", 13).put("preview", "").put("configs", configs)
        HomeScreen.prefs("widget_slot_0" to WidgetGroupData(13, "", JSONObject().put("top_left", corner)))
        val home = HomeScreen.start()
        val topLeft = home.findViewById<FrameLayout>(R.id.top_left)!!
        // A tap on the widget shows its rows: width, height, then StatusCircleWidget's background and type.
        topLeft.getChildAt(0).performClick()
        // The settings list is the first child of the dialog's content view.
        val list = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RecyclerView
        // Measures and lays out again before each lookup, so rows rebound after a click have their
        // holders.
        fun row(position: Int): View {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        fun value(position: Int) = row(position).findViewById<TextView>(R.id.tvValue)!!.text.toString()
        // Reads the configs stored for the top-left widget of slot 0.
        fun saved() = AppSettings.getWidgetGroupData(0).json!!.getJSONObject("top_left").getJSONObject("configs")
        // Row 2 is not read here.
        assertEquals(listOf("MATCH_PARENT", "80", "battery"), listOf(value(0), value(1), value(3)))

        // Type 2 cycles the options: battery -> memory, saved as an index.
        row(3).performClick()
        assertEquals("memory", value(3))
        // The stored type is the option index, 1, not the shown name.
        assertEquals(1, saved().getInt("type"))

        // Type 3 opens SetWidthDialog on the current size; a typed size is saved and the widget rebuilt at it.
        row(1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etInput)!!.setText("120")
        dialog.findViewById<TextView>(R.id.btnOk)!!.performClick()
        assertEquals("120", value(1))
        assertEquals(120, saved().getInt("height"))
        // Converts 120 dp to px with rounding. At density 2.0 that is 240.5, which truncates to
        // 240.
        assertEquals((120 * home.resources.displayMetrics.density + 0.5f).toInt(), topLeft.getChildAt(0).layoutParams.height)

        // The selection row cycles -1 (MATCH_PARENT) -> -2 (WRAP_CONTENT), passed on unchanged.
        row(0).performClick()
        val widthDialog = ShadowDialog.getLatestDialog()
        widthDialog.findViewById<TextView>(R.id.tvSelection)!!.performClick()
        widthDialog.findViewById<TextView>(R.id.btnOk)!!.performClick()
        // Once -2 is chosen, the row shows the raw number instead of a name.
        assertEquals("-2", value(0))
        assertEquals(-2, saved().getInt("width"))
        // A stored -2 reaches the layout params unchanged as WRAP_CONTENT.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, topLeft.getChildAt(0).layoutParams.width)
    }
}
