/*
 * Finds the card, title, subtitle and price views of one premium option inside a given view and
 * keeps them as plain views. bind throws a NullPointerException naming the id of any view it
 * cannot find. A broken layout therefore fails when it is bound, not on first use.
 */
package app.billing.console;

import android.view.View;

import hacker.launcher.R;

/** Views of layout_premium_selection: one purchase option's card, title, subtitle and price. */
public final class PremiumSelectionBinding {
    public final View root;
    public final View cardView;
    public final View title;
    public final View subtitle;
    public final View price;

    private PremiumSelectionBinding(View root, View cardView, View title, View subtitle, View price) {
        this.root = root;
        this.cardView = cardView;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
    }

    public static PremiumSelectionBinding bind(View view) {
        return new PremiumSelectionBinding(view, require(view, R.id.cardView), require(view, R.id.title),
                require(view, R.id.subtitle), require(view, R.id.price));
    }

    /**
     * findViewById searches the whole subtree under parent, so the id may sit at any depth.
     */
    private static View require(View parent, int id) {
        View child = parent.findViewById(id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
        }
        return child;
    }
}
