package app.ui.listeners;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import aris.hacker.launcher.database.AppDatabase;
import aris.hacker.launcher.ui.HomeActivity;

import app.billing.console.AppHelper;

import app.database.HomeAppDao;

import model.AppItem;

import hacker.launcher.R;

/**
 * Popup menu handler for an app item with three actions: add to home, show app details, or
 * uninstall.
 */
public final class AppItemMenuListener implements androidx.appcompat.widget.e1_2.a_2 {
    public final HomeActivity activity;
    public final AppItem appItem;
    public final View view;

    public AppItemMenuListener(HomeActivity activity, AppItem appItem, View view) {
        this.activity = activity;
        this.appItem = appItem;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int i = HomeActivity.ZERO;
        HomeActivity activity = this.activity;
        oc.h_2.e(activity, "this$0");
        AppItem appItem = this.appItem;
        oc.h_2.e(appItem, "$appItem");
        View view = this.view;
        oc.h_2.e(view, "$view");
        int id = item.getItemId();
        String packageName = appItem.packageName;
        // Returns true for the three handled ids; for any other id it returns false, so the menu
        // can handle it elsewhere.
        if (id != R.id.menu_add) {
            if (id == R.id.menu_info) {
                dc.e_2 versionNameLazy = AppHelper.versionNameLazy;
                Context context = view.getContext();
                oc.h_2.d(context, "view.context");
                AppHelper.openAppDetails(context, packageName);
                return true;
            }
            if (id != R.id.menu_uninstall) {
                return false;
            }
            dc.e_2 versionNameLazy2 = AppHelper.versionNameLazy;
            Context context2 = view.getContext();
            oc.h_2.d(context2, "view.context");
            AppHelper.uninstallApp(context2, packageName);
            return true;
        }
        // Adding goes through AddAppToHomeCoroutine with the shared database's DAO rather than
        // inserting here.
        dc.e_2 instanceLazy = AppDatabase.instanceLazy;
        HomeAppDao dao = AppDatabase.Companion.getInstance().homeAppDao();
        rb.r_2.m(activity, null, new AddAppToHomeCoroutine(dao, appItem, null), 3);
        return true;
    }
}
