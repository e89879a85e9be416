/*
 * A suspend function taking a coroutine scope. It deletes one site from the instant-search table
 * by name, then asks its fragment to refill both lists.
 */
package app.dialog

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import model.InstantSearchItem

/** Deletes the site by name, then refreshes the manager's lists. */
class DeleteInstantSearchItemAction(
    private val owner: InstantSearchFragment,
    private val item: InstantSearchItem
) : suspend (CoroutineScope) -> Unit {
    /** The form InstantSearchConfirmListener builds and launches; the continuation is not used. */
    constructor(
        owner: InstantSearchFragment,
        item: InstantSearchItem,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
    ) : this(owner, item)

    override suspend fun invoke(scope: CoroutineScope) {
        owner.instantSearchDao.deleteByName(item.name)
        // update() only launches the refill, so this returns before the lists change.
        owner.update()
    }
}
