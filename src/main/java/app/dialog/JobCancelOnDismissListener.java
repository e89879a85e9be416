/*
 * When a SelectWidgetDialog is dismissed, calls k0(null) on its job, read at dismissal time; when
 * the job is null, the name "job" goes to oc.h_2.h before the unconditional throw.
 */
package app.dialog;

import android.content.DialogInterface;

import wc.e1_2;

public final class JobCancelOnDismissListener implements DialogInterface.OnDismissListener {
    public final SelectWidgetDialog owner;

    public JobCancelOnDismissListener(SelectWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        SelectWidgetDialog selectWidgetDialog = owner;
        oc.h_2.e(selectWidgetDialog, "this$0");
        e1_2 job = selectWidgetDialog.job;
        if (job != null) {
            job.k0(null);
        } else {
            oc.h_2.h("job");
            throw null;
        }
    }
}
