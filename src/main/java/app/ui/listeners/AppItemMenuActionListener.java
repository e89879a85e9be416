/*
 * Reads its scope, AppItem and anchor View out of three untyped fields fixed at construction, then
 * dispatches on the clicked item id. Info and uninstall pass the item's packageName to AppHelper
 * with the view's context. Remove starts a RemoveAppFromHomeCoroutine with the home-app DAO.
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

/**
 * Popup menu handler for an app on the home row: show app details, remove it from the home row,
 * or uninstall it.
 */
public final class AppItemMenuActionListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    /**
     * These must be a CoroutineScope, an AppItem and a View, in that order. onMenuItemClick casts
     * them and throws ClassCastException on any other type.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public AppItemMenuActionListener(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        CoroutineScope activity = (CoroutineScope) this.first;
        AppItem appItem = (AppItem) this.second;
        View view = (View) this.third;
        int id = it.getItemId();
        String packageName = appItem.packageName;
        switch (id) {
            case R.id.menu_info:
                Context context = view.getContext();
                AppHelper.openAppDetails(context, packageName);
                return true;
            case R.id.menu_remove:
                HomeAppDao dao = AppDatabase.Companion.getInstance().homeAppDao();
                // The DAO work runs in a coroutine in the given scope, with default start and no
                // added context. The click therefore returns true at once, without waiting for the
                // removal.
                BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveAppFromHomeCoroutine(dao, appItem));
                return true;
            case R.id.menu_uninstall:
                Context context2 = view.getContext();
                AppHelper.uninstallApp(context2, packageName);
                return true;
            default:
                // Returning false for any other item id tells the popup menu the click was not
                // handled here.
                return false;
        }
    }
}
