/*
 * Tests the instant search manager, an InstantSearchFragment inside FindMoreDialog. Sites are
 * added or edited through an InstantSearchWebDialog form, moved between the unselected store list
 * and the selected list by tapping rows, and deleted after a confirmation. Everything is persisted
 * through instantSearchDao. Database reads and writes finish asynchronously, so the tests poll
 * with waitUntil, which idles the main looper between checks. Rows are found by laying out the
 * RecyclerViews and matching item names.
 */
package app.dialog

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddWebsiteBinding
import app.database.InstantSearchEntity
import aris.hacker.launcher.database.AppDatabase
import dialog.FindMoreDialog
import hacker.launcher.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The manager is opened the way "find more" opens it; the database outlives a test, so names differ per test. */
@RunWith(RobolectricTestRunner::class)
class InstantSearchTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val dao = AppDatabase.getInstance().instantSearchDao()

    /**
     * Up to 500 passes of idling the main looper, checking, then sleeping 10 ms, about 5 seconds
     * in all. The check follows the idle so that just-posted updates are seen, and a timeout
     * throws an AssertionError.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Idling commits the dialog's fragment transactions so the child fragment in
     * instantSearchContainer can be found.
     */
    private fun openManager(): InstantSearchFragment {
        FindMoreDialog().show(activity.supportFragmentManager, "FindMoreDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("FindMoreDialog") as FindMoreDialog
        return dialog.childFragmentManager.findFragmentById(R.id.instantSearchContainer) as InstantSearchFragment
    }

    /**
     * Idles so the form dialog added by btnAdd or btnEdit is attached, then returns its binding;
     * the !! fails the test if no binding exists.
     */
    private fun InstantSearchFragment.addDialog(): AddWebsiteBinding {
        shadowOf(Looper.getMainLooper()).idle()
        val web = childFragmentManager.findFragmentByTag("InstantSearchWebDialog") as InstantSearchWebDialog
        return web.binding!!
    }

    private fun InstantSearchFragment.row(listId: Int, name: String): View {
        val list = requireView().findViewById<RecyclerView>(listId)!!
        // Measuring 1000 wide and at most 2000 tall, then laying out, creates the view holders
        // that findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, list.measuredHeight)
        val adapter = list.adapter as adapter.ItemAdapter<*>
        // An absent name gives position -1, so the !! below fails the test.
        val position = adapter.items.indexOfFirst { (it as model.InstantSearchItem).name == name }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun names(adapter: adapter.ItemAdapter<model.InstantSearchItem>) = adapter.items.map { it.name }

    @Test
    fun addingRefusesAnEmptyNameAUrlWithoutPlaceholderAndATakenNameThenStoresAndListsAGoodSite() {
        runBlocking { dao.insertOrReplace(InstantSearchEntity("Wiki", "Encyclopedia", "https://wiki.example/?q=\$s", false)) }
        val manager = openManager()
        manager.requireView().findViewById<View>(R.id.btnAdd)!!.performClick()
        val form = manager.addDialog()

        form.descriptionEditText.setText("Web search")
        form.websiteURLEditText.setText("https://search.example/")
        // Description and URL are filled but the name is empty, so the add button stays disabled.
        assertFalse(form.addButton.isEnabled)

        form.nameEditText.setText("  Search ")
        form.addButton.performClick()
        // A name is present but the URL lacks the "$s" placeholder, so the URL error toast shows
        // at once.
        assertEquals(activity.getString(R.string.instant_search_url_error), ShadowToast.getTextOfLatestToast())

        form.websiteURLEditText.setText("https://search.example/?q=\$s")
        form.nameEditText.setText("Wiki")
        form.addButton.performClick()
        // "Wiki" is already stored; the name clash is found asynchronously, and the stored site
        // keeps its description.
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.instant_search_name_exists) }
        assertEquals("Encyclopedia", runBlocking { dao.findByName("Wiki") }!!.desc)

        form.nameEditText.setText("  Search ")
        form.addButton.performClick()
        waitUntil { "Search" in names(manager.storeAdapter) }
        // The stored name is trimmed, and a new site is unselected, so it appears only in the
        // store list.
        assertEquals(InstantSearchEntity("Search", "Web search", "https://search.example/?q=\$s", false), runBlocking { dao.findByName("Search") })
        assertFalse("Search" in names(manager.selectedAdapter))
    }

    @Test
    fun aSiteIsSelectedUnselectedEditedAndDeleted() {
        runBlocking { dao.insertOrReplace(InstantSearchEntity("Maps", "Map search", "https://maps.example/?q=\$s", false)) }
        val manager = openManager()
        waitUntil { "Maps" in names(manager.storeAdapter) }

        // Tapping a store row selects the site, tapping its selected row unselects it, and tapping
        // again reselects it for the edit below.
        manager.row(R.id.rvStore, "Maps").performClick()
        waitUntil { "Maps" in names(manager.selectedAdapter) && "Maps" !in names(manager.storeAdapter) }
        manager.row(R.id.rvSelected, "Maps").performClick()
        waitUntil { "Maps" in names(manager.storeAdapter) && "Maps" !in names(manager.selectedAdapter) }
        manager.row(R.id.rvStore, "Maps").performClick()
        waitUntil { "Maps" in names(manager.selectedAdapter) }

        manager.row(R.id.rvSelected, "Maps").findViewById<View>(R.id.btnEdit)!!.performClick()
        val form = manager.addDialog()
        // The edit form is filled in asynchronously, and its button then reads "done" rather than
        // add.
        waitUntil { form.nameEditText.text.toString() == "Maps" }
        assertEquals(activity.getString(R.string.done), form.addButton.text.toString())
        form.nameEditText.setText("Atlas")
        form.addButton.performClick()
        waitUntil { "Atlas" in names(manager.selectedAdapter) }
        // Renaming replaces the record: the old name is gone, and the new one keeps selected true.
        assertNull(runBlocking { dao.findByName("Maps") })
        assertEquals(true, runBlocking { dao.findByName("Atlas") }!!.selected)

        manager.row(R.id.rvSelected, "Atlas").findViewById<View>(R.id.btnDelete)!!.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { "Atlas" !in names(manager.selectedAdapter) }
        assertNull(runBlocking { dao.findByName("Atlas") })
    }

    @Test
    fun editingASiteToAnotherSitesNameIsRefusedAndKeepsTheSite() {
        runBlocking {
            dao.insertOrReplace(InstantSearchEntity("Forum", "Forum search", "https://forum.example/?q=\$s", false))
            dao.insertOrReplace(InstantSearchEntity("Shop", "Shop search", "https://shop.example/?q=\$s", false))
        }
        val manager = openManager()
        waitUntil { "Forum" in names(manager.storeAdapter) }
        // Renaming "Forum" to the taken name "Shop" is refused with the name-exists toast, and
        // Forum keeps its description.
        manager.row(R.id.rvStore, "Forum").findViewById<View>(R.id.btnEdit)!!.performClick()
        val form = manager.addDialog()
        waitUntil { form.nameEditText.text.toString() == "Forum" }
        form.nameEditText.setText("Shop")
        form.addButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.instant_search_name_exists) }
        assertEquals("Forum search", runBlocking { dao.findByName("Forum") }?.desc)
    }
}
