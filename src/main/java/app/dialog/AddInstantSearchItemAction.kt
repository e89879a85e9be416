package app.dialog

import android.widget.Toast
import app.binding.AddWebsiteBinding
import app.database.InstantSearchDao
import app.database.InstantSearchEntity
import hacker.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddInstantSearchItemAction(
    private val owner: InstantSearchWebDialog,
    private val binding: AddWebsiteBinding,
    private val repository: InstantSearchDao,
    private val newItem: InstantSearchEntity
) {

    /**
     * In edit mode the old row is deleted before the name check, so saving an unchanged name isn't
     * reported as a duplicate.
     */
    suspend operator fun invoke() {
        if (owner.state == InstantSearchWebDialog.DialogState.EDIT) {
            owner.initialData?.let { oldData ->
                withContext(Dispatchers.IO) {
                    RenameInstantSearchItemAction(repository = repository, name = oldData).invoke()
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
        binding.button.isEnabled = false
        owner.dismiss()
    }
}
