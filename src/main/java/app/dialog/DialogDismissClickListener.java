/*
 * Closes the given BaseDialog on any click; the clicked view is ignored.
 */
package app.dialog;

import android.view.View;

import aris.hacker.launcher.ui.base.BaseDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final BaseDialog dialog;

    public DialogDismissClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
