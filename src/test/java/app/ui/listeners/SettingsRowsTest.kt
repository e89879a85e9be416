/*
 * Checks the settings rows one binder at a time, without the settings screen around them. Each
 * test builds a plain AppCompatActivity, gives ConfigItem values to a ConfigItemAdapter inside a
 * RecyclerView, and then clicks the bound rows or calls a listener directly. Switch binders are
 * checked against what AppSettings stores. The set-launcher binder is checked against the intent
 * it starts, and LanguageClickListener against the locale that AppCompatDelegate applies.
 */
package app.ui.listeners

import adapter.LanguageClickListener
import android.content.Intent
import android.provider.Settings
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigItem
import app.config.ConfigItemAdapter
import app.settings.AppSettings
import hacker.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The settings rows as ConfigFragment lists them, shown by ConfigItemAdapter in a RecyclerView. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity, already
     * driven to resumed by setup().
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // AppSettings keeps its preferences object from earlier tests: start from none saved.
        .also { AppSettings.getSettings().edit().clear().commit() }

    /**
     * Lays the list out at 1080 x 4000 px so that every row is bound. Rows are then read with
     * getChildAt, which matches adapter positions only while all rows fit on screen.
     */
    private fun show(vararg items: ConfigItem): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = ConfigItemAdapter().apply { setItems(items.toList()) }
        activity.setContentView(list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun eachSwitchShowsAndSavesItsSetting() {
        val rows = listOf(
            "show_random_console_logs" to ShowConsoleRandomLogsBinder,
            "animate_console_logs" to AnimateConsoleLogsBinder,
            "swipe_to_toggle_keyboard" to SwipeToToggleKeyboardBinder,
            "swipe_up_to_open_drawer" to SwipeUpDrawerBinder,
            "swipe_down_to_status_bar" to SwipeDownSwitchBinder,
            "keyboard_vibrate" to KeyboardVibrateBinder,
            "keyboard_sound_effect" to KeyboardSoundBinder,
        )
        // Stored before the rows bind, so the vibrate switch must start unchecked while every
        // other switch starts checked.
        AppSettings.getSettings().edit().putBoolean("keyboard_vibrate", false).commit()
        // The header takes position 0, so the switch for rows[i] sits at child i + 1.
        val list = show(ConfigItem(ConsoleConfigHeaderBinder, 7), *rows.map { ConfigItem("t", "d", 5, it.second) }.toTypedArray())

        assertEquals(activity.getString(R.string.console_config),
            list.getChildAt(0).findViewById<TextView>(R.id.tvGroupName)!!.text)
        rows.forEachIndexed { i, (key, _) ->
            val switch = list.getChildAt(i + 1).findViewById<Switch>(R.id.config_value)!!
            // Unset settings show as on; a stored value shows as stored.
            assertEquals(key, key != "keyboard_vibrate", switch.isChecked)
            switch.performClick()
            // The default is the opposite of the switch's new state, so the check passes only if
            // the click wrote it. For example, a switch now off reads with a default of true and
            // fails unless false was saved.
            assertEquals(key, switch.isChecked, AppSettings.getSettings().getBoolean(key, !switch.isChecked))
        }
        // After one click each: a key that was never set goes from on to off, and vibrate goes
        // from its stored false to true.
        assertFalse(AppSettings.getSettings().getBoolean("swipe_up_to_open_drawer", true))
        assertTrue(AppSettings.getSettings().getBoolean("keyboard_vibrate", false))
    }

    @Test
    fun setLauncherRowOpensTheDefaultHomeSettings() {
        // The only row sits at child 0, and clicking it must start ACTION_HOME_SETTINGS from this
        // activity.
        val list = show(ConfigItem("t", "d", 4, SetDefaultLauncherBinder(activity)))
        list.getChildAt(0).performClick()

        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun languageChooserAppliesThePickedLanguage() {
        val fragment = Fragment()
        // The fragment is added without a container, and commitNow attaches it at once, before the
        // listener receives it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val list = show(ConfigItem(ConsoleConfigHeaderBinder, 7))
        // The listener is built on the header row's view holder and clicked directly, with the
        // list passed as the clicked view.
        LanguageClickListener(list.findViewHolderForAdapterPosition(0) as adapter.ItemViewHolder, fragment, 1).onClick(list)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val names = activity.resources.getStringArray(R.array.language_names)
        // The chooser has one entry per item of language_names.
        assertEquals(names.size, dialog.listView.adapter.count)
        // Picking position 2 is expected to apply "fr". Idling the main looper runs any work the
        // pick posted before the locale is read.
        dialog.listView.performItemClick(null, 2, 2)
        ShadowLooper.idleMainLooper()

        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // A pick also closes the chooser.
        assertFalse(dialog.isShowing)
    }
}
