/*
 * Checks that an included row holds its progress view and throws if it does not; it keeps and
 * changes nothing.
 */
package app.binding;

import android.view.View;

import hacker.launcher.R;

/**
 * Binds an included progress row of layout_plugin_linear1, as a generated view binding's bind()
 * would: the row must hold its progress_view.
 */
final class RequiredViewCheck {
    private RequiredViewCheck() {
    }

    /**
     * Returns quietly when progress_view is found anywhere under row.
     */
    static void reset(View row) {
        if (row.findViewById(R.id.progress_view) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(row.getResources().getResourceName(R.id.progress_view)));
        }
    }
}
