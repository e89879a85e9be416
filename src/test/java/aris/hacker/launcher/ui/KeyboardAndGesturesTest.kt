/*
 * Tests the home screen's own keyboard and the gestures on its console by driving a started home
 * screen through key listener calls and hand-built touch events. The extension helpers reach the
 * keyboard controller of the activity; `press` feeds one key code through the listener's full
 * press, key and release cycle; `pressLabel` finds that code by the label the current layout
 * shows. Settings are written before `start()`, and some tests change them afterwards to show that
 * the code reads them again on each event. After every synthetic input, `idle()` runs before the
 * next assertion so that posted work has finished.
 */
package aris.hacker.launcher.ui

import android.app.StatusBarManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.AppInfoManager
import app.billing.console.KeyboardHelper
import app.settings.AppSettings
import aris.hacker.launcher.ui.HomeScreen.idle
import aris.hacker.launcher.ui.HomeScreen.installApp
import aris.hacker.launcher.ui.HomeScreen.prefs
import aris.hacker.launcher.ui.HomeScreen.start
import event.ConsoleKeyboardUpdateEvent
import hacker.launcher.R
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class KeyboardAndGesturesTest {

    /**
     * Throws if the activity has no keyboard controller, for example after the system keyboard has
     * replaced it.
     */
    private fun HomeActivity.keys() = getKeyboardController()!!

    private fun HomeActivity.press(code: Int) {
        // The listener is fetched again on each press, because switching layouts can swap the
        // keyboard view it belongs to.
        val listener = keys().actionListener
        listener.onPress(code)
        listener.onKey(code, intArrayOf(code))
        listener.onRelease(code)
        // Key handling can post work to the main looper, so the text and search results are only
        // read after it has run.
        idle()
    }

    /**
     * Looks the key up by the label the current layout shows at the moment of the call, so the
     * label changes with shift and with layout switches. A label missing from that layout makes
     * `first` throw.
     */
    private fun HomeActivity.pressLabel(label: String) =
        press(keys().keyboardView.keyboard.keys.first { it.label?.toString() == label }.codes[0])

    /**
     * Checks the container's real visibility, which the tests compare with the activity's own
     * `keyboardVisible` flag.
     */
    private fun HomeActivity.keyboardShown() = keys().keyboardContainer.visibility == View.VISIBLE

    /**
     * A down and an up at the same point 50 ms apart make a click on the view.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    @Test
    fun keysTypeIntoTheSearchBoxWithShiftDeleteSpaceAndTheOtherLayouts() {
        installApp("org.go", "Go Maps")
        runBlocking { AppInfoManager.loadApps(HomeScreen.context) }
        prefs()
        val activity = start()
        val input = activity.binding!!.etInput
        assertTrue(activity.keyboardShown())
        assertEquals(R.id.abc_sym_keyboardView, activity.keys().keyboardView.id)

        // After the first shift the letter keys are labelled in capitals, so "G" can be found. The
        // second shift brings back lower-case labels for "o" and "m", so shift stays on until it
        // is pressed again.
        activity.pressLabel("shift")
        activity.pressLabel("G")
        activity.pressLabel("shift")
        activity.pressLabel("o")
        activity.pressLabel("space")
        activity.pressLabel("m")
        // The search matches without regard to case: "Go m" still puts "Go Maps" first.
        assertEquals("Go m", input.text.toString())
        assertEquals("Go Maps", activity.resultButtonsAdapter.items[0].name)

        // The delete key removes "m", giving "Go ". Then 7, ! and x are added across the three
        // layouts, giving "Go 7!x". The last "abc" returns to the starting view id.
        activity.pressLabel("del")
        activity.pressLabel("123")
        assertEquals(R.id.keyboard_view, activity.keys().keyboardView.id)
        activity.pressLabel("7")
        activity.pressLabel("abc")
        activity.pressLabel("#+=")
        activity.pressLabel("!")
        activity.pressLabel("abc")
        activity.pressLabel("x")
        assertEquals("Go 7!x", input.text.toString())
        assertEquals(R.id.abc_sym_keyboardView, activity.keys().keyboardView.id)
    }

    @Test
    fun doneHidesTheKeyboardTouchingTheBoxShowsItAgainAndTypeOneUsesTheSystemKeyboard() {
        prefs()
        val activity = start()
        val input = activity.binding!!.etInput
        assertTrue(activity.keyboardVisible)

        // The done key hides the container and also clears the activity's flag.
        activity.pressLabel("done")
        assertFalse(activity.keyboardShown())
        assertFalse(activity.keyboardVisible)

        tap(input)
        assertTrue(activity.keyboardShown())
        assertTrue(activity.keyboardVisible)

        // Type 1 switches to the system keyboard: the home screen's keyboard stays hidden, its
        // helper instance is cleared, and the shadow input method manager reports the soft input
        // as visible.
        EventBus.getDefault().post(ConsoleKeyboardUpdateEvent(1))
        idle()
        assertFalse(activity.keyboardShown())
        assertNull(KeyboardHelper.instance)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assertTrue(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun flingsOnTheConsoleToggleTheKeyboardAndOpenTheDrawerAsTheSettingsAllow() {
        prefs("swipe_to_toggle_keyboard" to true, "swipe_up_to_open_drawer" to true)
        val activity = start()
        val console = activity.binding!!.includeSlot.rvConsoleOutput
        assertTrue(activity.keyboardVisible)

        // Order matters here. A downward fling hides the keyboard. An upward fling while the
        // keyboard is hidden shows it again. Only an upward fling while it is already shown opens
        // the drawer.
        fling(console, down = true)
        assertFalse(activity.keyboardShown())
        fling(console, down = false)
        assertTrue(activity.keyboardShown())

        fling(console, down = false)
        // The drawer is added by a fragment transaction, so pending transactions are executed
        // before its tag is looked up.
        activity.supportFragmentManager.executePendingTransactions()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("apps_drawer"))
    }

    @Test
    @Config(shadows = [RecordingStatusBar::class])
    fun withTheKeyboardHiddenADownwardFlingExpandsTheStatusBarAsTheSettingAllows() {
        prefs()
        val activity = start()
        val console = activity.binding!!.includeSlot.rvConsoleOutput
        // The first downward fling only hides the keyboard. The status bar is expanded only by a
        // second downward fling, once the keyboard is already hidden.
        fling(console, down = true)
        assertFalse(activity.keyboardVisible)
        // The counter is a companion field that lasts across tests in the same process, so it is
        // reset before counting.
        RecordingStatusBar.expanded = 0
        fling(console, down = true)
        assertEquals(1, RecordingStatusBar.expanded)

        // The setting is written straight to the settings store after start, and the next fling
        // sees the change.
        AppSettings.getSettings().edit().putBoolean("swipe_down_to_status_bar", false).commit()
        fling(console, down = true)
        assertEquals(1, RecordingStatusBar.expanded)
    }

    @Test
    fun withTheSettingOffAnUpwardFlingOpensNoDrawer() {
        prefs("swipe_up_to_open_drawer" to false)
        val activity = start()

        fling(activity.binding!!.includeSlot.rvConsoleOutput, down = false)
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag("apps_drawer"))
    }

    @Test
    fun typingPrintsRandomConsoleLinesOnlyWithThatSettingOn() {
        prefs("show_random_console_logs" to true)
        val activity = start()
        val before = activity.viewModel.consoleLines.size
        activity.binding!!.etInput.setText("a")
        activity.binding!!.etInput.setText("ab")
        // Each text change adds one console line while the setting is on: two changes give before
        // + 2.
        assertEquals(before + 2, activity.viewModel.consoleLines.size)

        // The setting is turned off on the running screen; the third change adds nothing, so the
        // count stays at before + 2.
        prefs("show_random_console_logs" to false)
        activity.binding!!.etInput.setText("abc")
        assertEquals(before + 2, activity.viewModel.consoleLines.size)
    }

    /** A quick vertical fling over the view: three events 10 ms apart, 300 px each. */
    private fun fling(view: View, down: Boolean) {
        // All three events share one down time. Over 20 ms the pointer moves 600 px, from y 900 to
        // 1500 going down or to 300 going up, which is 30,000 px/s.
        val start = SystemClock.uptimeMillis()
        val step = if (down) 300f else -300f
        val y = 900f
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 100f, y + step, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 100f, y + 2 * step, 0))
        idle()
    }
}

/** Records the expand calls the home screen makes on the status bar (the device's panel is not here). */
@Implements(StatusBarManager::class)
class RecordingStatusBar {
    /**
     * The count is kept in the companion object so the test can read it without reaching the
     * shadow instance.
     */
    companion object {
        var expanded = 0
    }

    @Implementation
    fun expandNotificationsPanel() {
        // Replaces the framework call, so each expand only increments the count.
        expanded++
    }
}
