/*
 * One click listener serves two dialogs, and kind picks the action: kind 0 closes a BaseDialog,
 * while kind 1 swaps a ConfigFragment into the owner activity's fragment container and then closes
 * the ConfigDialog. The target must have the type that kind expects, since it is cast without a
 * check.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import aris.hacker.launcher.ui.base.BaseDialog;
import aris.hacker.launcher.view.ConfigDialog;

import app.ui.listeners.ConfigFragment;

import hacker.launcher.R;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BaseDialog baseDialog = (BaseDialog) target;
                baseDialog.dismiss();
                break;
            case 1:
                ConfigDialog configDialog = (ConfigDialog) target;
                Activity activity = configDialog.getOwnerActivity();
                // Without a FragmentActivity owner, including a null owner, no fragment is shown,
                // but the dialog is still dismissed below.
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    ConfigFragment fragment = new ConfigFragment();
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmentContainer, fragment, null);
                    // Adding to the back stack under "fragment" lets Back return to the previous
                    // screen; a transaction that forbids this throws here, so the dismiss below is
                    // skipped.
                    if (transaction.isAddToBackStackAllowed()) {
                        transaction.addToBackStack("fragment");
                        transaction.commit();
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                // Dismissal comes after commit, so the fragment is already scheduled when the
                // dialog goes away.
                configDialog.dismiss();
                break;
            default:
                app.ui.plugin.ListenerHost listenerHost = (app.ui.plugin.ListenerHost) target;
        }
    }
}
