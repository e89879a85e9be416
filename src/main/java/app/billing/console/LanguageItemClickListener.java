package app.billing.console;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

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
        g.u_2 dialog = this.dialog;
        oc.h_2.e(languageTags, "$languageTags");
        oc.h_2.e(dialog, "$dialog");
        // index must lie within languageTags.
        String selectedLanguage = languageTags[index];
        k0.g_2 appLocale = k0.g_2.c(selectedLanguage);
        oc.h_2.d(appLocale, "forLanguageTags(selectedLanguage)");
        g.y_2.a_2 _this = g.l_2.a;
        // When k0.a_2.b() holds, the locale goes to the object from g.l_2.j(), and nothing happens
        // if that is null.
        if (k0.a_2.b()) {
            Object appLocalesManagerObj = g.l_2.j();
            if (appLocalesManagerObj != null) g.l_2.b_2.b(appLocalesManagerObj, g.l_2.a_2.a(appLocale.a.a()));
        } else if (!appLocale.equals(g.l_2.c)) {
            synchronized (g.l_2.h) {
                g.l_2.c = appLocale;
                // Under g.l_2.h the stored locale changes and each live delegate gets d(); cleared
                // references are skipped.
                for (WeakReference<g.l_2> activityRef : g.l_2.g_4) {
                    g.l_2 appCompatDelegate = activityRef.get();
                    if (appCompatDelegate != null) appCompatDelegate.d();
                }
            }
        }
        // The dialog is dismissed on every path.
        dialog.dismiss();
    }
}
