/*
 * A click listener whose mode picks one of two actions. Mode 0 builds a mailto URI from a fixed
 * recipient plus a subject and body, then opens it with ACTION_VIEW from the list row's context.
 * Any other mode steps a SetWidthDialog's width through a fixed cycle and calls its
 * updateSelection with the two views.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aris.hacker.launcher.ui.dialog.SetWidthDialog;

import java.util.Map;

import adapter.ItemViewHolder;

public final class MailAndSelectionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * These fields are untyped so one class can serve both modes. They hold an ItemViewHolder,
     * subject and body for mode 0, or a SetWidthDialog, TextView and EditText otherwise.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MailAndSelectionClickListener(int mode, Object obj, Object second, Object third) {
        this.mode = mode;
        this.first = obj;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                RecyclerView.ViewHolder holder = (ItemViewHolder) this.first;
                String title = (String) this.second;
                String body = (String) this.third;
                Context context = holder.itemView.getContext();
                String url = "mailto:support@app.example?subject=" + title + "&body=" + body;
                // Any exception while parsing or starting the activity, such as no app handling
                // the URI, is caught and printed. The click then does nothing further.
                try {
                    Uri mailUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, mailUri);
                    context.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            default:
                SetWidthDialog dialog = (SetWidthDialog) this.first;
                TextView selectionView = (TextView) this.second;
                EditText inputView = (EditText) this.third;
                Map<Integer, String> map = SetWidthDialog.widthLabels;
                int width = dialog.width;
                // Cycle the width: positive value -> MATCH_PARENT -> WRAP_CONTENT -> 100
                int i = width <= 0 ? width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : 100 : ViewGroup.LayoutParams.MATCH_PARENT;
                // For example, 250 becomes -1 (MATCH_PARENT), then -2 (WRAP_CONTENT), then 100,
                // then -1 again. A width of 0 also becomes 100.
                dialog.width = i;
                dialog.updateSelection(selectionView, inputView);
                break;
        }
    }
}
