package app.ui.listeners

import app.database.HomeAppDao
import event.MessageEvent
import model.AppItem

// Removes the app from the home screen, then notifies subscribers.
internal class RemoveAppFromHomeCoroutine(
    private val repository: HomeAppDao,
    private val item: AppItem
) : suspend (wc.z) -> Unit {

    override suspend operator fun invoke(scope: wc.z) {
        val packageName = item.packageName
        // The event is sent only after the delete returns, so handlers reacting to it no longer
        // see this app.
        repository.deleteByPackage(packageName)
        rd.b_2.b().e(MessageEvent())
    }
}
