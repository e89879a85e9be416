/*
 * Asks the DAO whether an instant-search entry already uses the new item's name;
 * AddInstantSearchItemAction runs it on Dispatchers.IO.
 */
package app.dialog

import app.database.InstantSearchDao
import app.database.InstantSearchEntity

class CheckInstantSearchNameAction(
    private val repository: InstantSearchDao,
    private val newItem: InstantSearchEntity
) {

    suspend operator fun invoke(): Boolean {
        return repository.exists(newItem.name)
    }
}
