/*
 * Drives HomeActivity end to end through the HomeScreen helpers. Each test installs launcher apps
 * in the shadow package manager, writes preferences, starts the activity and checks one area of
 * the screen. The areas are the console lines, the home button row, typed search results, the apps
 * drawer, the theme colours and the widget slot. Setting AppInfoManager.apps to an empty list
 * before a start makes the activity read the installed apps again. Work done by coroutines is
 * waited for with idleUntil, because its results reach the main looper later.
 */
package aris.hacker.launcher.ui

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.AppInfoManager
import app.billing.console.ConsoleMessages
import app.ui.listeners.AppItemMenuActionListener
import app.ui.listeners.AppItemMenuListener
import drawer.AppsDrawerDialog
import app.database.HomeAppItem
import app.database.InstantSearchEntity
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.ui.HomeScreen.idle
import aris.hacker.launcher.ui.HomeScreen.idleUntil
import aris.hacker.launcher.ui.HomeScreen.installApp
import aris.hacker.launcher.ui.HomeScreen.prefs
import aris.hacker.launcher.ui.HomeScreen.start
import hacker.launcher.R
import kotlinx.coroutines.runBlocking
import model.InstantSearchItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun startShowsTheBannerARandomLineAndTheHomeButtonsThenTheInstalledHomeApps() {
        // Mail is both installed and saved as a home app, while Gone is saved only. The expected
        // row is the four fixed buttons plus Mail, so a saved package that is not installed is
        // left out.
        installApp("org.start.mail", "Mail")
        runBlocking {
            AppDatabase.getInstance().homeAppDao().insert(HomeAppItem("org.start.mail", "Mail"))
            AppDatabase.getInstance().homeAppDao().insert(HomeAppItem("org.start.gone", "Gone"))
        }
        // A cold start: the installed apps are not read yet.
        AppInfoManager.apps = emptyList()
        prefs("show_random_console_logs" to true)
        val activity = start()

        val lines = activity.viewModel.consoleLines.map { it.text.toString() }
        // One random line, then the banner.
        assertEquals(2, lines.size)
        assertEquals(ConsoleMessages.versionBanner, lines[1])
        idleUntil { activity.homeButtonsAdapter.items.size == 5 }
        assertEquals(listOf("Apps", "Config", "Themes", "QR", "Mail"), activity.homeButtonsAdapter.items.map { it.name })
        // The first child of the laid-out row is the Apps button.
        val row = activity.binding!!.rvHomeButtons
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Apps", row.getChildAt(0).findViewById<TextView>(R.id.btnName)!!.text.toString())

        // Uninstalled, the saved app leaves the row.
        shadowOf(HomeScreen.context.packageManager).removeActivity(ComponentName("org.start.mail", "org.start.mail.Main"))
        shadowOf(HomeScreen.context.packageManager).removePackage("org.start.mail")
        activity.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.start.mail")))
        idleUntil { activity.homeButtonsAdapter.items.size == 4 }
    }

    @Test
    fun typingListsMatchingAppsThenSelectedSitesThenFindMoreAndClearingBringsTheHomeRowBack() {
        installApp("org.cam", "Camera")
        installApp("org.calc", "Calculator")
        installApp("org.notes", "Notes")
        runBlocking {
            AppDatabase.getInstance().instantSearchDao().insert(InstantSearchEntity("home-web", "Web", "https://s.example/?q=\$s", true))
        }
        AppInfoManager.apps = emptyList()
        prefs()
        val activity = start()
        // The search sites load asynchronously, so the test waits for them before typing.
        idleUntil { activity.instantResults.isNotEmpty() }
        val binding = activity.binding!!

        // "CA" matches Camera and Calculator but not Notes. The two apps are compared as a set
        // because their order is not checked, then the site at index 2, then the find-more button
        // last.
        binding.etInput.setText("CA")
        idle()

        val results = activity.resultButtonsAdapter.items
        assertEquals(setOf("Camera", "Calculator"), results.take(2).map { it.name }.toSet())
        assertTrue(results[2] is InstantSearchItem)
        assertEquals(activity.findMoreButton, results.last())
        assertEquals(View.GONE, binding.rvHomeButtons.visibility)
        assertEquals(View.VISIBLE, binding.rvHomeResultButtons.visibility)
        assertEquals(View.VISIBLE, binding.ivClear.visibility)
        // The selected site opens with the query in place of $s.
        idleUntil { binding.rvHomeResultButtons.childCount == results.size && !binding.rvHomeResultButtons.isLayoutRequested }
        // Other tests' sites may be stored too: click this one.
        val site = results.indexOfFirst { it is InstantSearchItem && it.url.startsWith("https://s.example/") }
        binding.rvHomeResultButtons.getChildAt(site).performClick()
        // nextStartedActivity removes the intent it returns, so the second check below sees only
        // the next click's intent.
        assertEquals("https://s.example/?q=CA", shadowOf(activity).nextStartedActivity.dataString)
        // Spaces, '&' and '#' reach the site encoded, as part of the query.
        binding.etInput.setText("a & b#")
        idle()
        val items = activity.resultButtonsAdapter.items
        idleUntil { binding.rvHomeResultButtons.childCount == items.size && !binding.rvHomeResultButtons.isLayoutRequested }
        binding.rvHomeResultButtons.getChildAt(items.indexOfFirst { it is InstantSearchItem && it.url.startsWith("https://s.example/") }).performClick()
        // Each special character is percent-encoded: a space as %20, & as %26 and # as %23.
        assertEquals("https://s.example/?q=a%20%26%20b%23", shadowOf(activity).nextStartedActivity.dataString)

        // Clearing empties the input and switches the visible list from results back to the home
        // row.
        binding.ivClear.performClick()
        assertEquals("", binding.etInput.text.toString())
        assertEquals(View.VISIBLE, binding.rvHomeButtons.visibility)
        assertEquals(View.GONE, binding.rvHomeResultButtons.visibility)
    }

    @Test
    fun theAppsButtonOpensTheDrawerWhereAnAddedAppJoinsTheHomeRowAndARemovedOneLeavesIt() {
        installApp("org.drawer.mail", "Drawer Mail")
        AppInfoManager.apps = emptyList()
        prefs()
        val activity = start()
        // Child 0 is the Apps button, which shows the drawer as a fragment tagged apps_drawer.
        activity.binding!!.rvHomeButtons.getChildAt(0).performClick()
        idle()
        val drawer = activity.supportFragmentManager.findFragmentByTag("apps_drawer") as AppsDrawerDialog
        val app = AppInfoManager.apps.single { it.packageName == "org.drawer.mail" }

        // The menu listeners are called directly with RoboMenuItem ids, so no popup menu is shown.
        // The row picks up each change asynchronously.
        AppItemMenuListener(drawer, app, drawer.requireView()).onMenuItemClick(RoboMenuItem(R.id.menu_add))
        idleUntil { activity.homeButtonsAdapter.items.any { it.name == "Drawer Mail" } }
        AppItemMenuActionListener(drawer, app, drawer.requireView()).onMenuItemClick(RoboMenuItem(R.id.menu_remove))
        idleUntil { activity.homeButtonsAdapter.items.none { it.name == "Drawer Mail" } }
    }

    @Test
    fun theDrawersRateUsBannerShowsOnItsFirstThreeOpeningsOnly() {
        prefs()
        val activity = start()
        // The drawer is opened and dismissed four times, and the banner's visibility is recorded
        // on each opening. The expected list is true three times, then false.
        val shown = (1..4).map {
            activity.binding!!.rvHomeButtons.getChildAt(0).performClick()
            idle()
            val drawer = activity.supportFragmentManager.findFragmentByTag("apps_drawer") as AppsDrawerDialog
            val visible = drawer.requireView().findViewById<View>(R.id.flBanner)!!.visibility == View.VISIBLE
            drawer.dismiss()
            idle()
            visible
        }
        assertEquals(listOf(true, true, true, false), shown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSavedThemeColourAndASolidColourWallpaperApplyOnStart() {
        val red = 0xFFFF0000.toInt()
        val blue = 0xFF0000FF.toInt()
        // blue.toString() makes prefs store the wallpaper colour as a string, while the text
        // colour goes in as an Int.
        prefs("theme_text_color" to red, "wallpaper" to blue.toString())
        val activity = start()
        val binding = activity.binding!!

        assertEquals(red, binding.etInput.currentTextColor)
        assertEquals(red, binding.includeSlot.tvName.currentTextColor)
        assertEquals(View.VISIBLE, binding.wallpaper.visibility)
        val bitmap: Bitmap = (binding.wallpaper.drawable as BitmapDrawable).bitmap
        // A solid-colour wallpaper is a bitmap filled with that colour, so its corner pixel equals
        // blue.
        assertEquals(blue, bitmap.getPixel(0, 0))
    }

    @Test
    fun slotZeroShowsItsGroupFramedAsSlotZeroAndAnUnknownTypeLeavesItInvisible() {
        // Slot 0's group is given as raw JSON. Id 13 builds a WidgetGroupView framed with the
        // title /slot/0/, and the unknown id 99 leaves the container invisible with no children.
        prefs("widget_slot_0" to "{\"id\":13,\"preview\":\"\",\"configs\":{}}")
        val activity = start()
        val container = activity.findViewById<ViewGroup>(R.id.widgetContainer)!!

        assertEquals(View.VISIBLE, container.visibility)
        assertEquals("/slot/0/", container.getChildAt(0).findViewById<TextView>(R.id.tvName)!!.text.toString())
        assertTrue(activity.widgetGroups[0] is app.widget.plugin.WidgetGroupView)

        prefs("widget_slot_0" to "{\"id\":99,\"preview\":\"\",\"configs\":{}}")
        val second = start()
        val secondContainer = second.findViewById<ViewGroup>(R.id.widgetContainer)!!
        assertEquals(View.INVISIBLE, secondContainer.visibility)
        assertEquals(0, secondContainer.childCount)
    }
}
