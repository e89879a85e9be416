/*
 * On click, dismisses the stored BaseDialog and then calls finish() on the stored HomeActivity.
 * Both are fixed at construction, and the clicked view is ignored.
 */
package app.ui.listeners;

import android.view.View;

import aris.hacker.launcher.ui.HomeActivity;
import aris.hacker.launcher.ui.base.BaseDialog;

public final class DismissAndFinishListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final HomeActivity activity;

    public DismissAndFinishListener(BaseDialog dialog, HomeActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseDialog dialog = this.dialog;
        HomeActivity activity = this.activity;
        dialog.dismiss();
        activity.finish();
    }
}
