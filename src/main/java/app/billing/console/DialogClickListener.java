/*
 * Dialog click handler that dismisses the dialog and then reports an index to a preview callback.
 */
package app.billing.console;

import android.content.DialogInterface;

import app.monitor.PreviewColorListener;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;

    public final nc.l_2 callback;

    public DialogClickListener(int index, PreviewColorListener callback) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        nc.l_2 callback = this.callback;
        oc.h_2.e(callback, "$previewCallback");
        dialog.dismiss();
        // Reports the index fixed at construction, not the position the dialog passed to onClick.
        callback.f(this.index);
    }
}
