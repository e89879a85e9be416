/*
 * Refills both manager lists from a single full read of the instant-search table.
 */
package app.dialog

import model.InstantSearchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns the launched Job right away. Calling this again before the Job ends starts a second,
 * independent refill.
 */
fun InstantSearchDialog.update() = dialogScope.launch {
    // The database read runs on IO, and the adapters are then filled on dialogScope's context.
    val all = withContext(Dispatchers.IO) { instantSearchDao.getAll() }

    // Each entity lands in exactly one list, split by its selected flag.
    selectedAdapter.setItems(all.filter { it.selected }.map { InstantSearchItem.fromEntity(it) })
    storeAdapter.setItems(all.filter { !it.selected }.map { InstantSearchItem.fromEntity(it) })
}
