/*
 * Applies the language the user taps in a list dialog: the tapped position picks a tag from
 * languageTags, that tag becomes the app-wide locale list, and the dialog is closed.
 */
package app.billing.console;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final String[] languageTags;

    public final AlertDialog dialog;

    public LanguageItemClickListener(String[] languageTags, AlertDialog dialog) {
        this.languageTags = languageTags;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        String[] languageTags = this.languageTags;
        AlertDialog dialog = this.dialog;
        // The array must line up with the list's rows; a position past its end throws
        // ArrayIndexOutOfBoundsException.
        String selectedLanguage = languageTags[index];
        LocaleListCompat appLocale = LocaleListCompat.forLanguageTags(selectedLanguage);
        // Stores the app locale and recreates the live activities with it.
        AppCompatDelegate.setApplicationLocales(appLocale);
        dialog.dismiss();
    }
}
