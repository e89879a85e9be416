/*
 * Wraps one delete-by-name on the instant-search table as a suspend action that can be invoked
 * later.
 */
package app.dialog

import app.database.InstantSearchDao

class DeleteInstantSearchByNameAction(
    private val repository: InstantSearchDao,
    private val name: String,
) {

    /**
     * Only deletes the row with this name; nothing is renamed here.
     */
    suspend operator fun invoke() {
        repository.deleteByName(name)
    }
}
