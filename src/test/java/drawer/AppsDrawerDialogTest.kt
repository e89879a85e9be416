/*
 * Installs fake launcher activities through the package-manager shadow and loads them with
 * AppInfoManager.loadApps. It then shows AppsDrawerDialog on a set-up activity and checks the
 * rows, the started intents, the home-app Room table and the HomeAppListEvent posts. Work that
 * finishes off the main thread is awaited with waitFor, which keeps idling the main looper.
 * openDrawer must run before any helper that reads the dialog's view.
 */
package drawer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.AppInfoManager
import app.settings.AppSettings
import app.ui.listeners.AppItemMenuActionListener
import app.ui.listeners.AppItemMenuListener
import aris.hacker.launcher.database.AppDatabase
import event.HomeAppListEvent
import hacker.launcher.R
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class AppsDrawerDialogTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Set by openDrawer; banner, list and row throw until it has run.
     */
    private lateinit var drawer: AppsDrawerDialog
    private var homeListEvents = 0

    init {
        // The drawer lists only the apps a test installs, not this launcher's own home screen.
        shadowOf(context.packageManager).removeActivity(ComponentName(context, "aris.hacker.launcher.ui.HomeActivity"))
    }

    @Subscribe
    fun onHomeAppList(event: HomeAppListEvent) {
        homeListEvents++
    }

    @After
    fun tearDown() {
        // Runs after every test, including those that never registered, so the shared default bus
        // holds on to no finished test instance.
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun listsTheInstalledAppsInThePackageManagersOrderAndAClickLaunchesOne() {
        // The labels are chosen so that, ignoring case, they sort opposite to their package names;
        // sorting by label would flip the expected list.
        installApp("org.alpha", "Zeta")
        installApp("org.zeta", "alpha")
        openDrawer()

        // The package manager lists them by package name here; the code keeps that order.
        assertEquals(listOf("Zeta", "alpha"), rowNames())
        row(1).performClick()

        assertEquals(ComponentName("org.zeta", "org.zeta.Main"), shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun addingPutsTheAppOnTheHomeListAndRemovingTakesItOff() {
        installApp("org.mail", "Mail")
        openDrawer()
        // Registered only after the drawer opened, so each of the two menu actions below is
        // expected to post exactly one event.
        EventBus.getDefault().register(this)
        val dao = AppDatabase.getInstance().homeAppDao()
        val app = AppInfoManager.apps.single { it.packageName == "org.mail" }
        assertTrue(row(0).performLongClick())

        AppItemMenuListener(drawer, app, row(0)).onMenuItemClick(RoboMenuItem(R.id.menu_add))
        // The first event marks that the add has reached the database.
        waitFor { homeListEvents == 1 }
        assertEquals(listOf("org.mail" to "Mail"), runBlocking { dao.getAll() }.map { it.packageName to it.name })

        // Removal goes through the action listener, not the menu listener used for adding.
        AppItemMenuActionListener(drawer, app, row(0)).onMenuItemClick(RoboMenuItem(R.id.menu_remove))
        waitFor { homeListEvents == 2 }
        assertEquals(false, runBlocking { dao.exists("org.mail") })
    }

    @Test
    fun uninstallAndAppInfoStartTheirIntents() {
        installApp("org.mail", "Mail")
        openDrawer()
        // single() holds only because init removed this launcher's own home activity from the
        // package manager.
        val app = AppInfoManager.apps.single()
        val menu = AppItemMenuListener(drawer, app, row(0))

        menu.onMenuItemClick(RoboMenuItem(R.id.menu_uninstall))
        // nextStartedActivity takes intents off in start order, so each one is read right after
        // its click.
        val uninstall = shadowOf(activity).nextStartedActivity
        menu.onMenuItemClick(RoboMenuItem(R.id.menu_info))
        val info = shadowOf(activity).nextStartedActivity

        assertEquals(Intent.ACTION_DELETE to Uri.parse("package:org.mail"), uninstall.action to uninstall.data)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to Uri.parse("package:org.mail"), info.action to info.data)
    }

    @Test
    fun installingOrRemovingAPackageUpdatesTheOpenDrawer() {
        installApp("org.mail", "Mail")
        openDrawer()
        // The receiver is registered by hand so the test can send package broadcasts straight to
        // it.
        activity.registerReceiver(AppInfoManager.installReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        })
        // Seeded so the assertion below can show that an install empties the search cache.
        AppInfoManager.searchCache["ma"] = AppInfoManager.apps

        installApp("org.notes", "Notes")
        activity.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.notes")))
        waitFor { rowNames().size == 2 }
        assertEquals(listOf("Mail", "Notes"), rowNames())
        assertEquals(0, AppInfoManager.searchCache.size)

        shadowOf(context.packageManager).removeActivity(ComponentName("org.mail", "org.mail.Main"))
        // Both the activity and the package are removed so that the reload no longer finds
        // org.mail.
        shadowOf(context.packageManager).removePackage("org.mail")
        activity.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.mail")))
        waitFor { rowNames().size == 1 }
        assertEquals(listOf("Notes"), rowNames())
    }

    @Test
    fun theRateUsBannerShowsUntilAnswered() {
        // Clears the stored display count so the banner shows no matter what earlier tests did.
        resetBanner()
        openDrawer()
        assertEquals(View.VISIBLE, banner().visibility)

        banner().findViewById<View>(R.id.tvRateUs)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, banner().visibility)
        drawer.dismiss()
        // A new dialog still hides the banner, so the answer is kept in settings and not only in
        // the view.
        openDrawer()
        assertEquals(View.GONE, banner().visibility)
    }

    @Test
    fun theBannersFeedbackLinkOpensAMailAndHidesTheBanner() {
        resetBanner()
        openDrawer()
        banner().findViewById<View>(R.id.tvFeedback)!!.performClick()

        assertEquals("mailto", shadowOf(activity).nextStartedActivity.data!!.scheme)
        assertEquals(View.GONE, banner().visibility)
    }

    // AppSettings keeps one preferences object for the whole test run.
    private fun resetBanner() = AppSettings.getSettings().edit().remove("displayTimes_maxDisplayBannerType1").commit()

    private fun banner() = drawer.requireView().findViewById<View>(R.id.flBanner)!!

    private fun installApp(packageName: String, label: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(component).nonLocalizedLabel = label
        // Without this MAIN and LAUNCHER filter, the activity would not match a launcher-intent
        // query.
        shadowOf(context.packageManager).addIntentFilterForActivity(
            component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun openDrawer() {
        // loadApps suspends, and runBlocking holds the test thread until the app list is filled,
        // before the dialog is created.
        runBlocking { AppInfoManager.loadApps(activity) }
        drawer = AppsDrawerDialog()
        drawer.show(activity.supportFragmentManager, "apps_drawer")
        // Idling runs the fragment transaction and the layout, so the RecyclerView has child rows.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun list() = drawer.requireView().findViewById<RecyclerView>(R.id.list)!!

    private fun row(position: Int): View = list().getChildAt(position)

    private fun rowNames() = (0 until list().childCount).map {
        list().getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString()
    }

    // Database work and the package reload run off the main thread and finish on the main looper.
    private fun waitFor(done: () -> Boolean) {
        // Tries up to 300 rounds of idling plus a 10 ms sleep, about 3 s in all. On timeout it
        // returns quietly, and the next assertion fails instead.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
