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
 * Serves two unrelated interfaces, and the three fields are cast differently in each method. An
 * instance works only for the interface it was built for.
 */
public final class AppItemMenuActionListener implements androidx.appcompat.widget.e1_2.a_2, d5.a_2.a_3 {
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
        HomeActivity activity = (HomeActivity) this.first;
        AppItem appItem = (AppItem) this.second;
        View view = (View) this.third;
        int i = HomeActivity.ZERO;
        oc.h_2.e(activity, "this$0");
        oc.h_2.e(appItem, "$appItem");
        oc.h_2.e(view, "$view");
        int id = it.getItemId();
        String packageName = appItem.packageName;
        // Handles info, remove and uninstall; returning false for other ids leaves them to the
        // menu's default handling.
        switch (id) {
            case R.id.menu_info:
                dc.e_2 versionNameLazy = AppHelper.versionNameLazy;
                Context context = view.getContext();
                oc.h_2.d(context, "view.context");
                AppHelper.openAppDetails(context, packageName);
                return true;
            case R.id.menu_remove:
                dc.e_2 instanceLazy = AppDatabase.instanceLazy;
                HomeAppDao dao = AppDatabase.Companion.getInstance().homeAppDao();
                // Removal goes through RemoveAppFromHomeCoroutine with the shared database's DAO
                // rather than deleting here.
                rb.r_2.m(activity, null, new RemoveAppFromHomeCoroutine(dao, appItem, null), 3);
                return true;
            case R.id.menu_uninstall:
                dc.e_2 versionNameLazy2 = AppHelper.versionNameLazy;
                Context context2 = view.getContext();
                oc.h_2.d(context2, "view.context");
                AppHelper.uninstallApp(context2, packageName);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final Object b() {
        a5.b_2 supermethod = (a5.b_2) this.first;
        v4.s_2 viewHolder = (v4.s_2) this.second;
        v4.n_2 appItem = (v4.n_2) this.third;
        supermethod.d.i0(viewHolder, appItem);
        supermethod.a.a(viewHolder, 1);
        return null;
    }
}
