/*
 * Inserts the app into the home list only when its package is not stored yet, then posts a
 * HomeAppListEvent on the default EventBus.
 */
package galtara

import android.util.Log
import aris.hacker.launcher.database.AppDatabase
import app.imageloader.DebugFlags
import event.HomeAppListEvent
import model.AppItem
import org.greenrobot.eventbus.EventBus
import app.database.HomeAppItem

suspend fun addAppToHome(item: AppItem) {
    AppDatabase.getInstance()
        .homeAppDao()
        .run {
            val b = exists(item.packageName)
            if (DebugFlags.enabled) Log.d("AppItemFragment", "addAppToHome: contains($b) ${item.packageName}")
            if (!b) insert(HomeAppItem(item.packageName, item.name))
        }

    // Posted also when the package already existed and nothing was inserted.
    EventBus.getDefault().post(HomeAppListEvent())
}
