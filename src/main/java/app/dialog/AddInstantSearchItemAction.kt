package app.dialog

import android.widget.Toast
import app.binding.AddWebsiteBinding
import app.database.InstantSearchDao
import app.database.InstantSearchEntity
import hacker.launcher.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddInstantSearchItemAction(
    private val owner: InstantSearchWebDialog,
    private val binding: AddWebsiteBinding,
    private val repository: InstantSearchDao,
    private val newItem: InstantSearchEntity
) : suspend (CoroutineScope) -> Unit {

    /** The form InstantSearchSaveListener builds and launches; the continuation is not used. */
    constructor(
        owner: AddInstantSearchDialog,
        binding: AddWebsiteBinding,
        repository: InstantSearchDao,
        newItem: InstantSearchEntity,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
    ) : this(owner as InstantSearchWebDialog, binding, repository, newItem)

    /**
     * In edit mode the old row is deleted before the name check, so saving an unchanged name isn't
     * reported as a duplicate; a new name another entry holds leaves the old row in place.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (owner.state == InstantSearchWebDialog.DialogState.EDIT) {
            owner.initialData?.let { oldData ->
                withContext(Dispatchers.IO) {
                    if (oldData == newItem.name || !CheckInstantSearchNameAction(repository, newItem).invoke())
                        DeleteInstantSearchByNameAction(repository = repository, name = oldData).invoke()
                }
            }
        }

        val exists = withContext(Dispatchers.IO) {
            CheckInstantSearchNameAction(repository, newItem).invoke()
        }

        // A duplicate name keeps the dialog open and inserts nothing.
        if (exists) {
            Toast.makeText(owner.context, R.string.instant_search_name_exists, Toast.LENGTH_SHORT).show()
            return
        }

        withContext(Dispatchers.IO) {
            InsertInstantSearchItemAction(repository, newItem).invoke()
        }

        // The button is disabled before dismissing, so a late tap can't insert twice.
        binding.addButton.isEnabled = false
        owner.dismiss()
    }
}
