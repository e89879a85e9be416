package app.dialog;

import android.content.DialogInterface;

public final class InstantSearchConfirmListener implements DialogInterface.OnClickListener {
    public final InstantSearchFragment owner;
    public final b3.InstantSearchItem instantSearchItem;

    public InstantSearchConfirmListener(InstantSearchFragment owner, b3.InstantSearchItem instantSearchItem) {
        this.owner = owner;
        this.instantSearchItem = instantSearchItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Deletes the captured item through the owner fragment; which dialog button was pressed is
        // not checked.
        oc.h_2.e(owner, "this$0");
        b3.InstantSearchItem instantSearchItem = this.instantSearchItem;
        oc.h_2.e(instantSearchItem, "$instantSearchItem");
        rb.r_2.m(owner, wc.l0_2.b, new DeleteInstantSearchItemAction(owner, instantSearchItem, null), 2);
    }
}
