/*
 * Validates and saves the add-instant-search form. A URL containing the "$s" placeholder is
 * trimmed together with the name and description into an InstantSearchEntity.
 * AddInstantSearchItemAction then receives that entity, the DAO and the binding in the dialog's
 * coroutine scope. A URL without the placeholder only shows an error toast.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import aris.hacker.launcher.database.AppDatabase;

import hacker.launcher.R;

import app.database.InstantSearchEntity;

import app.binding.AddWebsiteBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class InstantSearchSaveListener implements View.OnClickListener {
    public final AddWebsiteBinding binding;
    public final AddInstantSearchDialog owner;

    public InstantSearchSaveListener(AddWebsiteBinding binding, AddInstantSearchDialog owner) {
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AddWebsiteBinding addWebsiteBinding = binding;
        AddInstantSearchDialog addInstantSearchDialog = owner;
        // The check is case-sensitive and runs on the untrimmed text; for example "search?q=$s"
        // passes, while "search?q=" falls through to the toast.
        if (StringsKt.contains(addWebsiteBinding.websiteURLEditText.getText(), "$s", false)) {
            String string = ((EditText) addWebsiteBinding.websiteURLEditText).getText().toString();
            String name = ((EditText) addWebsiteBinding.nameEditText).getText().toString();
            String description = ((EditText) addWebsiteBinding.descriptionEditText).getText().toString();

            // When the dialog has no binding, the click does nothing: no toast and no save.
            if (addInstantSearchDialog.binding != null) {
                // Fields are trimmed, so "  Wiki " is stored as "Wiki"; selected is copied from
                // the entity being edited, or is false for a new one.
                InstantSearchEntity instantSearchEntity = new InstantSearchEntity(
                        StringsKt.trim(name).toString(),
                        StringsKt.trim(description).toString(),
                        StringsKt.trim(string).toString(),
                        addInstantSearchDialog.entity != null ? addInstantSearchDialog.entity.selected : false
                );

                app.database.InstantSearchDao instantSearchDao = AppDatabase.Companion.getInstance().instantSearchDao();

                // EmptyCoroutineContext adds nothing, so the launch runs on whatever dispatcher
                // the dialog's scope provides.
                BuildersKt.launch(
                        addInstantSearchDialog,
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new AddInstantSearchItemAction(
                                addInstantSearchDialog,
                                addInstantSearchDialog.binding,
                                instantSearchDao,
                                instantSearchEntity,
                                null
                        )
                );
                return;
            }
            return;
        }
        Toast.makeText(addInstantSearchDialog.requireContext(), R.string.instant_search_url_error, Toast.LENGTH_SHORT).show();
    }
}
