/*
 * Adds an app to the home list only when its package name is not stored yet, then posts a
 * HomeAppListEvent. The class wraps that suspend function as a function taking a CoroutineScope,
 * so it can be handed to a coroutine launcher.
 */
package app.ui.listeners

import android.util.Log
import app.database.HomeAppDao
import app.database.HomeAppItem
import app.imageloader.DebugFlags
import model.AppItem
import org.greenrobot.eventbus.EventBus
import event.HomeAppListEvent
import kotlinx.coroutines.CoroutineScope

suspend fun addAppToHome(appRepository: HomeAppDao, appItem: AppItem) {
    val exists = appRepository.exists(appItem.packageName)
    if (DebugFlags.enabled) Log.d("HomeActivity", "addAppToHome: contains($exists) ${appItem.packageName}")
    if (!exists) {
        val app = HomeAppItem(appItem.packageName, appItem.name)
        appRepository.insert(app)
    }
    // The event is posted even when nothing was inserted, so subscribers refresh on duplicates
    // too.
    EventBus.getDefault().post(HomeAppListEvent())
}

// The coroutine that AppItemMenuListener launches for its add item.
internal class AddAppToHomeCoroutine(
    private val repository: HomeAppDao,
    private val item: AppItem
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) = addAppToHome(repository, item)
}
