/*
 * Inserts the new instant-search entry through the DAO; AddInstantSearchItemAction runs it on
 * Dispatchers.IO after its name check passes.
 */
package app.dialog

import app.database.InstantSearchDao
import app.database.InstantSearchEntity

class InsertInstantSearchItemAction(
    private val repository: InstantSearchDao,
    private val newItem: InstantSearchEntity
) {

    suspend operator fun invoke() {
        repository.insert(newItem)
    }
}
