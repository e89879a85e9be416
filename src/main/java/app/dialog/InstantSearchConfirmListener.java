/*
 * Confirm-button handler that deletes the captured instant-search item. It launches
 * DeleteInstantSearchItemAction in the fragment's coroutine scope on the IO dispatcher, which
 * keeps the database work off the main thread. The button index is ignored.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class InstantSearchConfirmListener implements DialogInterface.OnClickListener {
    public final InstantSearchFragment owner;
    public final model.InstantSearchItem instantSearchItem;

    public InstantSearchConfirmListener(InstantSearchFragment owner, model.InstantSearchItem instantSearchItem) {
        this.owner = owner;
        this.instantSearchItem = instantSearchItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        model.InstantSearchItem instantSearchItem = this.instantSearchItem;
        BuildersKt.launch(owner, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteInstantSearchItemAction(owner, instantSearchItem, null));
    }
}
