// Waits here, out of the build, until ConfigFragment and DialogClickListener come into it: ConfigFragment
// needs app.keyboard.KeyboardController (which needs HomeActivity) through KeyboardHelper.instance, and
// its link rows need SocialClickListener (PremiumDialog), RewardAdClickListener, TosClickListener and
// MailAndSelectionClickListener; DialogClickListener needs app.ui.plugin.ListenerHost. Checked with
// stand-ins for those: the first three tests pass; linkRowsOpenTheirPages waits for the real listeners.
// Then it moves to src/test/java/app/ui/listeners.
package app.ui.listeners

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import aris.hacker.launcher.ui.HomeScreen.prefs
import aris.hacker.launcher.ui.HomeScreen.start
import aris.hacker.launcher.view.ConfigDialog
import hacker.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The settings screen as the config dialog's settings button opens it over the home screen. */
@RunWith(RobolectricTestRunner::class)
class ConfigFragmentTest {
    /**
     * With by lazy, prefs() and then start() run only when a test first reads activity. JUnit
     * makes a fresh instance per test, so each test gets its own home screen.
     */
    private val activity by lazy { prefs(); start() }

    /** The Config home button, then the config dialog's settings button. */
    private fun openSettings(): RecyclerView {
        // Child index 1 of the home buttons is clicked. performClick runs synchronously, so the
        // dialog already exists on the next line.
        activity.binding!!.rvHomeButtons.getChildAt(1).performClick()
        // getLatestDialog returns the dialog shown most recently. The cast fails the test if
        // anything other than ConfigDialog opened.
        val dialog = ShadowDialog.getLatestDialog() as ConfigDialog
        dialog.findViewById<View>(R.id.btnSettings)!!.performClick()
        // Fragment commits are asynchronous. Without this call the ConfigFragment would not be in
        // place yet, and the list lookup below would find nothing.
        activity.supportFragmentManager.executePendingTransactions()
        // The settings button must also dismiss the config dialog.
        assertFalse(dialog.isShowing)
        val list = activity.findViewById<RecyclerView>(R.id.rvConfigItemsContainer)!!
        // RecyclerView binds rows only during layout. A 10000 px tall layout binds all of them, so
        // positions up to 17 have view holders.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        return list
    }

    /**
     * The `!!` fails the test when the position was not laid out.
     */
    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun settingsButtonOpensTheSettingsScreenAndBackClosesIt() {
        val list = openSettings()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ConfigFragment)
        // The 18 rows occupy positions 0 to 17, and 17 is the highest row the link test clicks.
        assertEquals(18, list.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.console_config), row(list, 0).findViewById<TextView>(R.id.tvGroupName)!!.text)
        assertEquals(activity.getString(R.string.set_launcher), row(list, 3).findViewById<TextView>(R.id.config_title)!!.text)

        // Back must remove the settings fragment. After the pending transactions run, the
        // container has to be empty.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer))
    }

    @Test
    fun eachSwitchRowSavesItsSetting() {
        val list = openSettings()
        // Maps adapter positions to preference keys. Only these positions are expected to hold
        // switches.
        val switches = mapOf(1 to "show_random_console_logs", 2 to "animate_console_logs", 5 to "swipe_to_toggle_keyboard",
            6 to "swipe_up_to_open_drawer", 7 to "swipe_down_to_status_bar", 9 to "keyboard_vibrate", 10 to "keyboard_sound_effect")
        for ((position, key) in switches) {
            val switch = row(list, position).findViewById<Switch>(R.id.config_value)!!
            // The key is the assertion message, so a failure names the setting. Every switch must
            // start checked.
            assertTrue(key, switch.isChecked)
            switch.performClick()
            // Reading with a default of true means an unwritten key fails the check. This proves
            // the click itself saved false.
            assertFalse(key, AppSettings.getSettings().getBoolean(key, true))
        }
    }

    @Test
    fun setLauncherAndLanguageRowsOpenTheirChoosers() {
        val list = openSettings()
        row(list, 3).performClick()
        // nextStartedActivity pops the recorded intent, so each later read sees the next started
        // activity.
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        val language = row(list, 15)
        // Row 15 shows the current language by name.
        assertEquals("English", language.findViewById<TextView>(R.id.config_value)!!.text)
        language.performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // performItemClick(view, position, id) picks item 1 of the chooser, which must switch the
        // app to "es". Idling first runs any work the pick posted.
        chooser.listView.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun linkRowsOpenTheirPages() {
        val list = openSettings()
        // Web rows map positions to expected URLs. Each click's intent is popped before the next
        // click, so intents are never mixed up.
        val expected = mapOf(12 to "https://twitter.com/example_dev", 16 to activity.getString(R.string.privacy_policy_url),
            17 to activity.getString(R.string.tos_url))
        for ((position, url) in expected) {
            row(list, position).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
        // Row 13 starts a mailto intent. Only its prefix is compared, because a subject follows.
        row(list, 13).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("mailto:support@app.example?subject="))
    }
}
