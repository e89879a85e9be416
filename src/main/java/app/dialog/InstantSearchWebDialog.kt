/*
 * A dialog that creates or edits an instant-search website entry. Its arguments choose the mode.
 * In EDIT mode, the entry named by the "data" argument is read from the database off the main
 * thread. Its URL, name and description then fill the fields and the inherited entity. Taps on the
 * add button go to InstantSearchSaveListener, and three text watchers keep the button enabled only
 * while every field holds non-blank text. Coroutines run on a main scope that onDestroy cancels.
 */
package app.dialog

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AddWebsiteBinding
import app.database.InstantSearchEntity
import app.util.TextWatcherAdapter
import aris.hacker.launcher.database.AppDatabase
import hacker.launcher.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstantSearchWebDialog : AddInstantSearchDialog(), CoroutineScope {
    /**
     * Main-thread scope behind this dialog's CoroutineScope, so code launched here can touch views
     * directly after its IO work.
     */
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    //State and initial data (for edit site)
    var state = DialogState.CREATE
    /**
     * Name of the entry to edit; when it is null, no lookup runs and the fields stay empty.
     */
    var initialData: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /** The lookup and the save launched here end with the dialog. */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_add_instant_search_website, container, false)
        val websiteBinding = AddWebsiteBinding.bind(view)
        // Stored in the inherited field so updateAddButtonState and the save listener can reach
        // the views.
        binding = websiteBinding

        // Arguments, when present, override both defaults above.
        arguments?.also {
            state = it.getSerializable("state") as DialogState
            initialData = it.getString("data")
        }

        when (state) {
            DialogState.EDIT -> {
                websiteBinding.titleTextView.setText(R.string.edit_instant_search)
                websiteBinding.addButton.setText(R.string.done)
                initialData?.also { name ->
                    launch {
                        val dao = AppDatabase.getInstance().instantSearchDao()
                        // The query runs on the IO dispatcher; if no entry has that name, the
                        // coroutine ends and the fields stay as they are.
                        val item = withContext(Dispatchers.IO) { dao.findByName(name) } ?: return@launch
                        entity = item
                        // Each setText fires the watchers added below, so the add button turns on
                        // once all three values are filled in.
                        websiteBinding.websiteURLEditText.setText(item.url)
                        websiteBinding.nameEditText.setText(item.name)
                        websiteBinding.descriptionEditText.setText(item.desc)
                    }
                }
            }
            DialogState.CREATE -> {
                websiteBinding.titleTextView.setText(R.string.add_instant_search)
                websiteBinding.addButton.setText(R.string.add)
            }
        }

        //Setup save button callback
        websiteBinding.addButton.setOnClickListener(InstantSearchSaveListener(websiteBinding, this))

        // Add text changed listeners to update the add button state
        websiteBinding.websiteURLEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                updateAddButtonState()
            }
        })
        websiteBinding.nameEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                updateAddButtonState()
            }
        })
        websiteBinding.descriptionEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                updateAddButtonState()
            }
        })

        // Initially update add button state
        updateAddButtonState()

        return websiteBinding.root
    }

    private fun updateAddButtonState() {
        // Does nothing if the binding has not been set.
        val binding = binding ?: return

        // Each field must contain a non-whitespace character; a name of only spaces keeps the
        // button disabled.
        binding.addButton.isEnabled = !binding.websiteURLEditText.text.isBlank() && !binding.nameEditText.text.isBlank() && !binding.descriptionEditText.text.isBlank()
    }

    enum class DialogState {
        EDIT, CREATE
    }
}
