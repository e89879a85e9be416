/*
 * Cancels the coroutine job held by a ThemeDialogHolder when its dialog is dismissed, reading the
 * field at dismissal time so the job assigned after construction is the one cancelled.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlinx.coroutines.Job;

public final class DeferredJobCancelListener implements DialogInterface.OnDismissListener {
    public final ThemeDialogHolder owner;

    public DeferredJobCancelListener(ThemeDialogHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ThemeDialogHolder themeDialogHolder = owner;
        Job job = themeDialogHolder.job;
        if (job != null) {
            job.cancel(null);
        } else {
            // An unassigned job makes Kotlin throw its uninitialized-property exception naming
            // "job", so the throw below is never reached.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        }
    }
}
