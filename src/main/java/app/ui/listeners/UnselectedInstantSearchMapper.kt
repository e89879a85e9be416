/*
 * Turns each database row into an item with InstantSearchItem.fromEntity, keeping order and size.
 * An empty list gives an empty list.
 */
package app.ui.listeners

import app.database.InstantSearchEntity
import model.InstantSearchItem

/** Maps the unselected instant-search rows to their items, as PurchaseAndLibraryParser(1) does the selected ones. */
class UnselectedInstantSearchMapper : (List<InstantSearchEntity>) -> List<InstantSearchItem> {
    override fun invoke(entities: List<InstantSearchEntity>) = entities.map { InstantSearchItem.fromEntity(it) }
}
