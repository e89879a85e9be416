/*
 * Click handler whose action is picked by kind; kind 0 moves a PremiumDialog's selection to mode
 * 1.
 */
package app.dialog;

import android.view.View;

public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PremiumDialog premiumDialog = (PremiumDialog) target;
                // The check skips updateSelection when mode 1 is already selected, so repeated
                // taps cause no extra update.
                if (premiumDialog.selectedMode != 1) premiumDialog.updateSelection(1);
                break;
            default:
                app.ui.plugin.ActionHost actionHost = (app.ui.plugin.ActionHost) target;
        }
    }
}
