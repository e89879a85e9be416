package app.dialog;

import android.content.DialogInterface;

import wc.e1_2;

public final class DeferredJobCancelListener implements DialogInterface.OnDismissListener {
    public final ThemeDialogHolder owner;

    public DeferredJobCancelListener(ThemeDialogHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ThemeDialogHolder themeDialogHolder = owner;
        oc.h_2.e(themeDialogHolder, "this$0");
        // Cancels the holder's job on dismiss; an unassigned job ends in an exception rather than
        // being skipped.
        e1_2 job = themeDialogHolder.job;
        if (job != null) {
            job.k0(null);
        } else {
            oc.h_2.h("job");
            throw null;
        }
    }
}
