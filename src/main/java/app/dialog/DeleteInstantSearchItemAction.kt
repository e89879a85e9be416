package app.dialog

import kotlinx.coroutines.CoroutineScope
import model.InstantSearchItem

/** Deletes the site by name, then refreshes the manager's lists. */
class DeleteInstantSearchItemAction(
    private val owner: InstantSearchFragment,
    private val item: InstantSearchItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.instantSearchDao.deleteByName(item.name)
        owner.update()
    }
}
