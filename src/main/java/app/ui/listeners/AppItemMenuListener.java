/*
 * Handles a popup menu for one app item using typed fields. Add launches an AddAppToHomeCoroutine
 * in the given scope with the home-app DAO. Info and uninstall pass the item's packageName to
 * AppHelper with the view's context, and any other id returns false.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import aris.hacker.launcher.database.AppDatabase;

import app.billing.console.AppHelper;

import app.database.HomeAppDao;

import model.AppItem;

import hacker.launcher.R;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class AppItemMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final CoroutineScope activity;
    public final AppItem appItem;
    public final View view;

    public AppItemMenuListener(CoroutineScope activity, AppItem appItem, View view) {
        this.activity = activity;
        this.appItem = appItem;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        CoroutineScope activity = this.activity;
        AppItem appItem = this.appItem;
        View view = this.view;
        int id = item.getItemId();
        String packageName = appItem.packageName;
        // Add is checked first. The nested ifs then fall through to info, then uninstall, and
        // return false for anything else.
        if (id != R.id.menu_add) {
            if (id == R.id.menu_info) {
                Context context = view.getContext();
                AppHelper.openAppDetails(context, packageName);
                return true;
            }
            if (id != R.id.menu_uninstall) {
                return false;
            }
            Context context2 = view.getContext();
            AppHelper.uninstallApp(context2, packageName);
            return true;
        }
        HomeAppDao dao = AppDatabase.Companion.getInstance().homeAppDao();
        // The DAO work runs in a coroutine in the given scope, so this returns true before that
        // work finishes.
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddAppToHomeCoroutine(dao, appItem));
        return true;
    }
}
