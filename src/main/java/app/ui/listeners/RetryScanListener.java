/*
 * A retry button's click handler. It holds the activity and the dialog it needs, so a QR scan can
 * be started again from a dialog button.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import aris.hacker.launcher.ui.base.BaseDialog;
import home.QrScanHelper;

/**
 * Calls QrScanHelper.start with the activity first, then dismisses the dialog.
 */
public final class RetryScanListener implements View.OnClickListener {
    public final Activity activity;
    public final BaseDialog dialog;

    public RetryScanListener(Activity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Both fields are final and set once in the constructor, so these locals always match
        // them.
        Activity activity = this.activity;
        BaseDialog dialog = this.dialog;
        QrScanHelper.start(activity);
        dialog.dismiss();
    }
}
