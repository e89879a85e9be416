package app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import events.AppInstallEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppInfoManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var events = 0

    @Subscribe
    fun onAppInstall(event: AppInstallEvent) {
        events++
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun loadsTheLauncherAppsInThePackageManagersOrderAndPostsTheEvent() {
        installApp("org.alpha", "Zeta")
        installApp("org.zeta", "alpha")
        EventBus.getDefault().register(this)

        runBlocking { AppInfoManager.loadApps(context) }

        // The package manager lists them by package name here; the code keeps that order.
        assertEquals(listOf("org.alpha" to "Zeta", "org.zeta" to "alpha"), installedApps())
        assertEquals(1, events)
    }

    @Test
    fun installReceiverReloadsTheAppsWhenAPackageIsAddedOrRemoved() {
        installApp("org.zeta", "Zeta")
        runBlocking { AppInfoManager.loadApps(context) }
        AppInfoManager.searchCache["ze"] = AppInfoManager.apps
        context.registerReceiver(AppInfoManager.installReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        })

        installApp("org.alpha", "alpha")
        broadcast(Intent.ACTION_PACKAGE_ADDED, "org.alpha") { installedApps().size == 2 }
        assertEquals(listOf("org.alpha" to "alpha", "org.zeta" to "Zeta"), installedApps())
        assertEquals(emptyMap<String, Any>(), AppInfoManager.searchCache)

        shadowOf(context.packageManager).removeActivity(ComponentName("org.zeta", "org.zeta.Main"))
        shadowOf(context.packageManager).removePackage("org.zeta")
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "org.zeta") { installedApps().size == 1 }
        assertEquals(listOf("org.alpha" to "alpha"), installedApps())
    }

    private fun installedApps() = AppInfoManager.apps.map { it.packageName to it.name }

    private fun installApp(packageName: String, label: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(component).nonLocalizedLabel = label
        shadowOf(context.packageManager).addIntentFilterForActivity(
            component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    // The receiver reloads on a background thread and finishes on the main looper.
    private fun broadcast(action: String, packageName: String, done: () -> Boolean) {
        context.sendBroadcast(Intent(action, Uri.parse("package:$packageName")))
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
