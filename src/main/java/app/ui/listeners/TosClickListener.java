/*
 * Mode 0 opens the terms-of-service URL, read from string resources, from a list row's context.
 * Mode 1 opens the system's default home app settings through AppHelper, using the dialog's
 * context, and then dismisses that dialog.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import aris.hacker.launcher.ui.base.BaseDialog;

import app.billing.console.AppHelper;
import app.ui.plugin.ProgressPlugin;

import app.core.AppContextHolder;

import hacker.launcher.R;

import adapter.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TosClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public TosClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                RecyclerView.ViewHolder holder = (ItemViewHolder) this.target;
                Context context = holder.itemView.getContext();
                // The URL comes from the application context in AppContextHolder.instance, while
                // the activity is started from the row's context. A launch failure is caught and
                // printed.
                Context context2 = AppContextHolder.instance;
                if (context2 != null) {
                    String string = context2.getString(R.string.tos_url);
                    String url = string;
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // If the holder was never set, this throws
                    // UninitializedPropertyAccessException, so throw null is unreachable.
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                break;
            case 1:
                BaseDialog dialog = (BaseDialog) this.target;
                Context dialogContext = dialog.getContext();
                // The settings screen is opened before the dialog is dismissed, so the dialog's
                // context is still at hand for the launch.
                AppHelper.openDefaultHomeSettings(dialogContext);
                dialog.dismiss();
                break;
            default:
                ProgressPlugin progressPlugin = (ProgressPlugin) this.target;
                break;
        }
    }
}
