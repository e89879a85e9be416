/*
 * Keeps the list of launchable apps and reloads it whenever a package is added or removed. After
 * each reload it tells the drawer and the home screen through EventBus. A search cache sits beside
 * the list and is replaced on every reload.
 */
package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import event.HomeAppListEvent
import event.AppInstallEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AppInfo
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * The installed apps that have a launcher activity, in the order the package manager lists them.
 */
object AppInfoManager {
    /**
     * Written after each reload and read from other threads, so every write must be visible to
     * them.
     */
    @Volatile
    var apps: List<AppInfo> = emptyList()

    // Search results by query; emptied whenever the apps are reloaded.
    var searchCache = ConcurrentHashMap<String, List<AppInfo>>()

    // Registered by HomeActivity for PACKAGE_ADDED and PACKAGE_REMOVED.
    val installReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each broadcast starts a main-thread coroutine, so the reload can suspend without
            // blocking the receiver.
            MainScope().launch { loadApps(context) }
        }
    }

    /**
     * Reads the apps off the main thread, then posts AppInstallEvent (the drawer) and HomeAppListEvent
     * (the home row keeps only saved apps that are installed) on the caller's thread.
     */
    suspend fun loadApps(context: Context) {
        val pm = context.packageManager
        // The package query and the icon loading run on the IO dispatcher; the result is assigned
        // back on the caller's context.
        apps = withContext(Dispatchers.IO) {
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            pm.queryIntentActivities(intent, 0).map {
                AppInfo(it.activityInfo.packageName, it.loadIcon(pm), it.loadLabel(pm).toString())
            }
        }
        // A fresh map replaces the cache once the list has changed, so no query keeps results from
        // the old set of apps.
        searchCache = ConcurrentHashMap()
        EventBus.getDefault().post(AppInstallEvent())
        EventBus.getDefault().post(HomeAppListEvent())
    }
}
