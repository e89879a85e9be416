/*
 * Tests the rows of the config dialog opened by the second home button. Row 1 sets the console
 * text size, row 2 cycles the keyboard type and row 3 sets the theme text colour. Each row saves
 * to AppSettings, updates its value view and posts an EventBus event, which the subscribers here
 * collect. The home activity starts lazily, so a test can touch it before writing the preferences
 * that should apply when the dialog opens.
 */
package app.monitor

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.console.KeyboardHelper
import app.settings.AppSettings
import aris.hacker.launcher.ui.HomeScreen.prefs
import aris.hacker.launcher.ui.HomeScreen.start
import aris.hacker.launcher.view.ConfigDialog
import event.ConsoleKeyboardUpdateEvent
import event.ConsoleTextSizeEvent
import event.ThemeTextColorChangeEvent
import hacker.launcher.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The rows of the config dialog. */
@RunWith(RobolectricTestRunner::class)
class ConfigDialogRowsTest {
    /**
     * Lazy, so the first use runs prefs() and then start(), and the test decides when that
     * happens.
     */
    private val activity by lazy { prefs(); start() }
    /**
     * Keyboard types posted in ConsoleKeyboardUpdateEvents, in order.
     */
    private val posted = mutableListOf<Int>()
    private val sizes = mutableListOf<Int>()
    private val colors = mutableListOf<Int>()

    @Subscribe
    fun onTextColor(event: ThemeTextColorChangeEvent) {
        colors.add(event.color)
    }

    @Subscribe
    fun onTextSize(event: ConsoleTextSizeEvent) {
        sizes.add(event.size)
    }

    @Subscribe
    fun onKeyboardType(event: ConsoleKeyboardUpdateEvent) {
        posted.add(event.type)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /** The config dialog as the Config button shows it, and its row at [position]. */
    private fun showRow(position: Int): View {
        EventBus.getDefault().register(this)
        activity.binding!!.rvHomeButtons.getChildAt(1).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfigDialog
        val list = dialog.findViewById<RecyclerView>(R.id.rvConfigDialogItems)!!
        // measure(0, 0) passes UNSPECIFIED specs; the layout then creates the row view holders.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun keyboardTypeRowSwitchesKeyboardsAndTellsTheHomeScreen() {
        // A stored index outside the choices shows the first one.
        activity
        // 5 lies outside the keyboard_type choices.
        AppSettings.getSettings().edit().putInt("console_keyboard_type", 5).commit()
        val row = showRow(2)
        val value = row.findViewById<TextView>(R.id.config_value)!!
        val types = activity.resources.getStringArray(R.array.keyboard_type)
        assertEquals(types[0], value.text)

        // Each click moves to the next type, wrapping from the last to the first, then saves it
        // and posts it.
        row.performClick()
        assertEquals(types[1], value.text)
        assertEquals(1, AppSettings.getSettings().getInt("console_keyboard_type", -1))
        // The home screen now uses the system keyboard.
        assertNull(KeyboardHelper.instance)
        row.performClick()
        assertEquals(types[0], value.text)
        assertEquals(0, AppSettings.getSettings().getInt("console_keyboard_type", -1))
        // One event per click, in click order.
        assertEquals(listOf(1, 0), posted)
        assertNotNull(KeyboardHelper.instance)
    }

    @Test
    fun consoleTextSizeRowSavesThePickedSizeAndTellsTheHomeScreen() {
        val row = showRow(1)
        val value = row.findViewById<TextView>(R.id.config_value)!!
        // With nothing saved, the row shows the df_console_text_size resource.
        assertEquals(activity.resources.getInteger(R.integer.df_console_text_size).toString(), value.text)

        row.performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        val choices = activity.resources.getIntArray(R.array.console_text_sizes)
        // Clicks the position of 18 in console_text_sizes; 18 must be in that array.
        chooser.listView.performItemClick(null, choices.indexOf(18), 0)

        assertEquals("18", value.text)
        assertEquals(18, AppSettings.getConsoleTextSize())
        assertEquals(listOf(18), sizes)
        // The size also reaches the home screen's view model, and the chooser closes.
        assertEquals(18, activity.viewModel.consoleTextSize.value)
        assertFalse(chooser.isShowing)
        // Opened again, the chooser marks the size now saved.
        row.performClick()
        // The reopened chooser checks the item for the saved size.
        assertEquals(choices.indexOf(18), (ShadowDialog.getLatestDialog() as AlertDialog).listView.checkedItemPosition)
    }

    @Test
    fun themeTextColorRowSavesThePickedColourAndTellsTheHomeScreen() {
        val row = showRow(3)
        val choices = activity.resources.getIntArray(R.array.theme_text_colors)
        // With nothing saved, the colour is the first choice.
        assertEquals(choices[0], AppSettings.getThemeTextColor())

        row.performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, 1, 1)

        assertEquals(choices[1], AppSettings.getThemeTextColor())
        assertEquals(listOf(choices[1]), colors)
        // The home input text takes the new colour, and the row's value view shows it as a
        // ColorDrawable background.
        assertEquals(choices[1], activity.binding!!.etInput.currentTextColor)
        assertEquals(choices[1], (row.findViewById<View>(R.id.config_value)!!.background as ColorDrawable).color)
        assertFalse(chooser.isShowing)
        row.performClick()
        assertEquals(1, (ShadowDialog.getLatestDialog() as AlertDialog).listView.checkedItemPosition)
    }
}
