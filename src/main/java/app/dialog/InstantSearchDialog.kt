/*
 * Lists what update() needs from the manager: a scope to launch in, the dao to read from, and the
 * two adapters to refill.
 */
package app.dialog

import adapter.ItemAdapter
import app.database.InstantSearchDao
import kotlinx.coroutines.CoroutineScope
import model.InstantSearchItem

/** The instant-search manager's two lists, which update() refills from the database. */
interface InstantSearchDialog {
    val dialogScope: CoroutineScope
    val instantSearchDao: InstantSearchDao
    val selectedAdapter: ItemAdapter<InstantSearchItem>
    val storeAdapter: ItemAdapter<InstantSearchItem>
}
