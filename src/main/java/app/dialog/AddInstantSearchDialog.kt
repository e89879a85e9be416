/*
 * Exposes the add/edit site dialog's bound views and the entry being edited as plain mutable
 * fields, which other classes read and set directly.
 */
package app.dialog

import androidx.fragment.app.DialogFragment
import app.binding.AddWebsiteBinding
import app.database.InstantSearchEntity
import kotlinx.coroutines.CoroutineScope

/**
 * The add/edit site dialog as InstantSearchSaveListener sees it: its bound views, and the entry
 * being edited (null when adding).
 */
abstract class AddInstantSearchDialog : DialogFragment(), CoroutineScope {
    @JvmField
    var binding: AddWebsiteBinding? = null

    @JvmField
    var entity: InstantSearchEntity? = null
}
