/*
 * Suspend callable, launched with a coroutine scope, that removes one app from the stored home
 * list and then broadcasts a list-change event.
 */
package app.ui.listeners

import app.database.HomeAppDao
import event.HomeAppListEvent
import kotlinx.coroutines.CoroutineScope
import model.AppItem
import org.greenrobot.eventbus.EventBus

// Removes the app from the home screen, then notifies subscribers.
internal class RemoveAppFromHomeCoroutine(
    private val repository: HomeAppDao,
    private val item: AppItem
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val packageName = item.packageName
        // Deletion is keyed on the package name alone, not on the item object.
        repository.deleteByPackage(packageName)
        // Posted only after the delete call returns, so subscribers act after removal.
        EventBus.getDefault().post(HomeAppListEvent())
    }
}
