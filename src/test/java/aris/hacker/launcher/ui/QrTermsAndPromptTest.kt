/*
 * Tests the home screen's QR button and camera permission flow, the dialog for a scan result, the
 * terms-of-use dialog on first start, and the prompt to make the launcher the default home app.
 * Each test starts a home screen and observes it through Robolectric shadows: requested
 * permissions, activities started with or without a result, the latest dialog, and the main
 * looper's clock. Results are delivered by calling the activity's callbacks directly or through
 * the shadow's `receiveResult`, so the scanner itself never runs.
 */
package aris.hacker.launcher.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.settings.AppSettings
import aris.hacker.launcher.LauncherApplication
import aris.hacker.launcher.ui.HomeScreen.idle
import aris.hacker.launcher.ui.HomeScreen.prefs
import aris.hacker.launcher.ui.HomeScreen.start
import com.huawei.hms.ml.scan.HmsScan
import hacker.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QrTermsAndPromptTest {

    @Test
    fun theQrButtonAsksForTheCameraAndARefusalExplainsAndOffersTheSettings() {
        prefs()
        val activity = start()
        val row = activity.binding!!.rvHomeButtons
        (0 until row.childCount).map { row.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.btnName)!!.text.toString() == "QR" }.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100, request.requestCode)
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.CAMERA))
        // Clears the queue of earlier started activities so that `nextStartedActivity` returns the
        // one started by the dialog.
        shadowOf(activity).clearNextStartedActivities()

        // Both results are denied. The refusal shows an alert whose positive button opens the
        // app's details settings.
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aScanResultShowsItsDialogWhoseCopyAndOpenButtonsWork() {
        prefs()
        val activity = start()
        // The permission names here are arbitrary. With request code 100 and both results granted,
        // the scanner starts for result with request code 1.
        activity.onRequestPermissionsResult(100, arrayOf("a", "b"),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, scan.requestCode)

        // Builds the result the way the scanner returns it: a result code of 0 and the scanned
        // object carrying the text.
        val result = Intent().putExtra("SCAN_RESULT_CODE", 0).putExtra("SCAN_RESULT", HmsScan("https://qr.example/page"))
        // Delivers the result as the activity's result for the scan intent, which shows the dialog
        // with the scanned text in its description.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("https://qr.example/page", dialog.findViewById<TextView>(R.id.desc)!!.text.toString())

        // Copying puts the text on the clipboard as the first item and closes the dialog.
        dialog.findViewById<TextView>(R.id.copyButton)!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://qr.example/page", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(dialog.isShowing)

        // Delivering the same result again opens a new dialog. Its OK button starts a view intent
        // with the scanned text as data.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.okButton)!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://qr.example/page", opened.dataString)
    }

    @Test
    fun theTermsShowOnFirstStartOkWaitsForTheBoxAndOnceAcceptedTheyDoNotShowAgain() {
        // The flag is cleared before start so that the terms dialog appears.
        AppSettings.getSettings().edit().putBoolean("has_read_terms_of_usage", false).commit()
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val ok = dialog.findViewById<Button>(R.id.okButton)!!

        // OK stays disabled until the privacy checkbox is ticked.
        assertFalse(ok.isEnabled)
        dialog.findViewById<CompoundButton>(R.id.privacyPolicyCheckBox)!!.isChecked = true
        ok.performClick()
        assertFalse(dialog.isShowing)
        // Accepting saves the flag as true.
        assertTrue(AppSettings.getSettings().getBoolean("has_read_terms_of_usage", false))

        start()
        // The second start shows no new dialog, so the latest dialog is still the same object.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun cancellingTheTermsClosesTheHomeScreen() {
        AppSettings.getSettings().edit().putBoolean("has_read_terms_of_usage", false).commit()
        val activity = start()
        // Cancelling the terms finishes the home activity.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.cancelButton)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun whenAnotherAppIsTheHomeAppThePromptComesAfterASecondAndCountsDown() {
        val home = ComponentName("org.other.home", "org.other.home.Home")
        // Registers another activity for the main, home and default intents, and removes the
        // launcher's own activity, so the launcher is not the home app.
        val pm = shadowOf(HomeScreen.context.packageManager)
        pm.addActivityIfNotPresent(home)
        pm.addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT)
        })
        pm.removeActivity(ComponentName(HomeScreen.context, HomeActivity::class.java))
        // One showing is counted down from this value, so 2 becomes 1.
        prefs("set_home_app_left_popup_times" to 2)
        val app = HomeScreen.context as LauncherApplication
        // Two starts of the app: fewer than minShowSetHomeAppStartCount (3), so no prompt.
        repeat(2) { app.onCreate() }
        val before = ShadowDialog.getLatestDialog()
        start()
        // The prompt is posted with a one-second delay, so the looper's clock is moved forward
        // 1000 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(ShadowDialog.getLatestDialog() === before)

        // The third start brings it.
        app.onCreate()
        val activity = start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val prompt = ShadowDialog.getLatestDialog()
        assertNotSame(before, prompt)
        assertTrue(prompt.isShowing)
        assertEquals(1, AppSettings.getSettings().getInt("set_home_app_left_popup_times", 0))
        prompt.findViewById<Button>(R.id.okButton)!!.performClick()
        // OK opens the system's home settings and closes the prompt.
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(prompt.isShowing)
    }
}
