package app.widget

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import hacker.launcher.R
import model.MetaWidget
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfigItemsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun settingRowsCycleOptionsAndSetTheSizeIntoTheWidgetsConfig() {
        val configs = JSONObject().put("width", -1).put("height", 80).put("type", 0)
        val widget = StatusCircleWidget(activity, MetaWidget(JSONObject().put("id", 13).put("configs", configs)))
        widget.createView(FrameLayout(activity))
        val items = widget.loadConfigItems()
        assertEquals(listOf("MATCH_PARENT", "80", "", "battery"), items.map { it.value })
        val click = ConfigItemClickListener(items, widget)

        // Type 2 cycles the options: battery -> memory, written into the config as an index.
        click.onItemClick(FrameLayout(activity), 3)
        assertEquals("memory", items[3].value)
        assertEquals(1, configs.getInt("type"))

        // Type 3 opens SetWidthDialog on the current size; a typed size goes into the config.
        click.onItemClick(FrameLayout(activity), 1)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etInput)!!.setText("120")
        dialog.findViewById<TextView>(R.id.btnOk)!!.performClick()
        assertEquals(120, configs.getInt("height"))
        assertEquals("120", items[1].value)

        // The selection row cycles -1 (MATCH_PARENT) -> -2 (WRAP_CONTENT), passed on unchanged.
        click.onItemClick(FrameLayout(activity), 0)
        val widthDialog = ShadowDialog.getLatestDialog()
        widthDialog.findViewById<TextView>(R.id.tvSelection)!!.performClick()
        widthDialog.findViewById<TextView>(R.id.btnOk)!!.performClick()
        assertEquals(-2, configs.getInt("width"))
        assertEquals("-2", items[0].value)
    }
}
