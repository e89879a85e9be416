package app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import aris.hacker.launcher.database.AppDatabase;

import hacker.launcher.R;

import app.database.InstantSearchEntity;

import app.binding.AddWebsiteBinding;

// This class works as sort of anonymous class that implements android.view.View.OnClickListener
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
        oc.h_2.e(addWebsiteBinding, "$binding");
        oc.h_2.e(addInstantSearchDialog, "this$0");
        // Saving goes ahead only when the URL text passes the check against "$s"; otherwise a
        // toast reports the URL error and nothing is stored.
        if (uc.k_2.Y(((EditText) addWebsiteBinding.websiteURLEditText).getText(), "$s", false)) {
            String string = ((EditText) addWebsiteBinding.websiteURLEditText).getText().toString();
            String string2 = ((EditText) addWebsiteBinding.nameEditText).getText().toString();
            String string3 = ((EditText) addWebsiteBinding.descriptionEditText).getText().toString();

            // If the dialog's binding is null, the click returns without saving and without a
            // toast.
            if (addInstantSearchDialog.binding != null) {
                // The fields go in as name, description, URL. An edited entry keeps its enabled
                // flag, and a new entry starts disabled.
                InstantSearchEntity instantSearchEntity = new InstantSearchEntity(
                        uc.k_2.k0(string2).toString(),
                        uc.k_2.k0(string3).toString(),
                        uc.k_2.k0(string).toString(),
                        addInstantSearchDialog.entity != null ? addInstantSearchDialog.entity.enabled : false
                );

                // The DAO is fetched here and passed to the action, which does the insert away
                // from the click handler.
                app.database.InstantSearchDao instantSearchDao = AppDatabase.Companion.getInstance().instantSearchDao();

                rb.r_2.m(
                        addInstantSearchDialog,
                        null,
                        new AddInstantSearchItemAction(
                                addInstantSearchDialog,
                                addInstantSearchDialog.binding,
                                instantSearchDao,
                                instantSearchEntity,
                                null
                        ),
                        3
                );
                return;
            }
            return;
        }
        Toast.makeText(addInstantSearchDialog.m(), R.string.instant_search_url_error, 0).show();
    }
}
