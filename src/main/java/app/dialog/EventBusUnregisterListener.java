/*
 * On dismissal of a PremiumDialog, passes the dialog to rd.b_2.b().k and then posts a q1.a_2 task
 * of kind 2 onto the dialog's handler.
 */
package app.dialog;

import android.content.DialogInterface;

public final class EventBusUnregisterListener implements DialogInterface.OnDismissListener {
    public final PremiumDialog owner;

    public EventBusUnregisterListener(PremiumDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PremiumDialog premiumDialog = owner;
        oc.h_2.e(premiumDialog, "this$0");
        // Any exception from this call is swallowed, so the handler post below still runs.
        try {
            rd.b_2.b().k(premiumDialog);
        } catch (Exception ignored) {
        }
        premiumDialog.handler.post(new q1.a_2(2, premiumDialog));
    }
}
