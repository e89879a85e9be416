package app.monitor

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConfigItemAdapter
import app.config.ConfigItem
import app.settings.AppSettings
import event.ConsoleKeyboardUpdateEvent
import hacker.launcher.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rows of the config dialog, shown by ConfigItemAdapter. */
@RunWith(RobolectricTestRunner::class)
class ConfigDialogRowsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val posted = mutableListOf<Int>()

    @Subscribe
    fun onKeyboardType(event: ConsoleKeyboardUpdateEvent) {
        posted.add(event.type)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Test
    fun keyboardTypeRowSwitchesKeyboardsAndTellsTheHomeScreen() {
        EventBus.getDefault().register(this)
        // A stored index outside the choices shows the first one.
        AppSettings.getSettings().edit().putInt("console_keyboard_type", 5).commit()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = ConfigItemAdapter().apply { setItems(listOf(ConfigItem("t", "", 4, KeyboardTypeBinder))) }
        activity.setContentView(list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        val row = list.getChildAt(0)
        val value = row.findViewById<TextView>(R.id.config_value)!!
        val types = activity.resources.getStringArray(R.array.keyboard_type)
        assertEquals(types[0], value.text)

        row.performClick()
        assertEquals(types[1], value.text)
        assertEquals(1, AppSettings.getSettings().getInt("console_keyboard_type", -1))
        row.performClick()
        assertEquals(types[0], value.text)
        assertEquals(0, AppSettings.getSettings().getInt("console_keyboard_type", -1))
        assertEquals(listOf(1, 0), posted)
    }
}
