/*
 * Each test builds one listener or view model against a set-up AppCompatActivity and checks its
 * effect through Robolectric: the clipboard, the dialog's dismissal or the next started activity.
 * The search test seeds Room and reads HomeViewModel's LiveData with a polling await.
 */
package home

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.database.InstantSearchEntity
import app.ui.listeners.BannerClickListener
import app.ui.listeners.HomeViewModel
import app.ui.listeners.OpenAppSettingsListener
import app.ui.listeners.RetryScanListener
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.ui.base.BaseDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The QR result dialog's and permission dialog's buttons, and the instant results the home search lists. */
@RunWith(RobolectricTestRunner::class)
class QrResultAndSettingsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Shown first so the tests can see the listeners dismiss it.
     */
    private fun shownDialog() = BaseDialog(activity).also { it.show() }

    @Test
    fun copyPutsTheScannedTextOnTheClipboardAndClosesTheDialog() {
        val dialog = shownDialog()
        BannerClickListener(activity, "https://scan.example/x", dialog).onClick(activity.window.decorView)

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://scan.example/x", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun retryClosesTheDialogAndStartsAnotherScanForRequestOne() {
        val dialog = shownDialog()
        RetryScanListener(activity, dialog).onClick(activity.window.decorView)

        assertFalse(dialog.isShowing)
        // startActivityForResult is recorded apart from startActivity, and the scan must use
        // request code 1.
        assertEquals(1, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun theRefusedCameraDialogOpensThisAppsSettings() {
        // A null dialog is passed, so the listener must not touch its DialogInterface.
        OpenAppSettingsListener(activity).onClick(null, DialogInterface.BUTTON_POSITIVE)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // For a package: URI, the scheme-specific part is the bare package name.
        assertEquals(activity.packageName, intent.data!!.schemeSpecificPart)
    }

    @Test
    fun theSearchsInstantResultsAreTheSelectedSitesOnly() = runBlocking {
        val dao = AppDatabase.getInstance().instantSearchDao()
        // The backslash keeps a literal $s in the URL instead of a Kotlin template.
        dao.insert(InstantSearchEntity("maps", "Maps", "https://maps.example/?q=\$s", true))
        dao.insert(InstantSearchEntity("news", "News", "https://news.example/?q=\$s", false))
        val model = ViewModelProvider(activity)[HomeViewModel::class.java]

        val items = model.instantItems.await()
        assertEquals(listOf("maps"), items.map { it.name })
        assertEquals("https://maps.example/?q=\$s", items[0].url)
    }

    private fun <T> LiveData<T>.await(): T {
        // An empty observer makes the LiveData active so it starts producing a value; the observer
        // is never removed.
        observeForever { }
        // Tries up to 500 rounds of idling plus a 10 ms sleep, about 5 s in all; a null value
        // counts as not ready.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }
}
