/*
 * Mode 0 opens a fixed social profile page from a list row's context, catching and printing any
 * launch failure. Any other mode makes a PremiumDialog select option 0.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemViewHolder;
import app.dialog.PremiumDialog;

public final class SocialClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public SocialClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                RecyclerView.ViewHolder holder = (ItemViewHolder) target;
                Context context = holder.itemView.getContext();
                try {
                    Uri uri = Uri.parse("https://twitter.com/example_dev");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            default:
                PremiumDialog dialog = (PremiumDialog) target;
                int selectedMode = dialog.selectedMode;
                // updateSelection(0) is skipped when selectedMode is already 0, so repeat clicks
                // do nothing. In TermsAcceptClickListener, selectedMode 0 is the case that buys
                // the dialog's productId.
                if (selectedMode != 0) {
                    dialog.updateSelection(0);
                }
                break;
        }
    }
}
