/*
 * A click listener whose mode, fixed at construction, picks one of three actions on target. It can
 * accept the terms of use and close the dialog, start a purchase from a PremiumDialog, or call
 * startEncrypting on an EncryptingPluginView.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import aris.hacker.launcher.ui.base.BaseDialog;

import app.billing.console.BillingManager;

import app.dialog.PremiumDialog;

import app.settings.AppSettings;

import kotlin.jvm.internal.Intrinsics;

import app.ui.plugin.EncryptingPluginView;

public final class TermsAcceptClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public TermsAcceptClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                BaseDialog dialog = (BaseDialog) this.target;
                SharedPreferences prefs = AppSettings.getSettings();
                SharedPreferences.Editor editor = prefs.edit();
                // The flag is written before dismissal, so anything reacting to the dismiss
                // already reads has_read_terms_of_usage as true in memory.
                editor.putBoolean("has_read_terms_of_usage", true).apply();
                dialog.dismiss();
                break;
            case 1:
                PremiumDialog dialog2 = (PremiumDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                Context context = dialog2.context;
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                // A purchase needs an Activity. If the dialog's context is any other kind, the
                // click does nothing.
                if (activity != null) {
                    int selectedMode = dialog2.selectedMode;
                    // selectedMode 0 buys the dialog's own productId, and any other value buys the
                    // fixed "premium" product.
                    if (selectedMode == 0) {
                        BillingManager billing = BillingManager.INSTANCE;
                        String str = dialog2.productId;
                        BillingManager.purchase(activity, str);
                    } else {
                        BillingManager billing2 = BillingManager.INSTANCE;
                        BillingManager.purchase(activity, "premium");
                    }
                }
                break;
            default:
                EncryptingPluginView pluginView = (EncryptingPluginView) this.target;
                pluginView.startEncrypting();
                break;
        }
    }
}
