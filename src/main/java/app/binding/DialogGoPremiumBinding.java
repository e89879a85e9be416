/*
 * Holds the go-premium dialog's card, its cancel and go buttons and the privileges list. It also
 * holds two option cards, multiple and single, each a PremiumSelectionBinding.
 */
package app.binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.billing.console.PremiumSelectionBinding;

/** Views of dialog_go_premium; the go-premium button is also read as goButton. */
public final class DialogGoPremiumBinding {
    public final CardView root;
    public final TextView btnCancel;
    public final TextView btnGoPremium;
    public final TextView goButton;
    public final LayoutPremiumPrivilegesBinding layoutPremiumPrivileges;
    public final PremiumSelectionBinding premiumSelectionMultiple;
    public final PremiumSelectionBinding premiumSelectionSingle;

    public DialogGoPremiumBinding(CardView root, TextView btnCancel, TextView btnGoPremium,
                                  LayoutPremiumPrivilegesBinding layoutPremiumPrivileges,
                                  PremiumSelectionBinding premiumSelectionMultiple,
                                  PremiumSelectionBinding premiumSelectionSingle) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnGoPremium = btnGoPremium;
        // goButton and btnGoPremium are the same view, so a click listener set through either name
        // replaces one set through the other.
        this.goButton = btnGoPremium;
        this.layoutPremiumPrivileges = layoutPremiumPrivileges;
        this.premiumSelectionMultiple = premiumSelectionMultiple;
        this.premiumSelectionSingle = premiumSelectionSingle;
    }
}
