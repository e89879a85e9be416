package app.database;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes through the replace adapter. setTransactionSuccessful follows only a write that did not
 * throw, and endTransaction runs either way.
 */
public final class ReplaceCallable implements Callable<Unit> {
    public final InstantSearchDaoImpl owner;
    public final InstantSearchEntity item;
    public ReplaceCallable(final InstantSearchDaoImpl owner, final InstantSearchEntity item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public final Unit call() throws Exception {
        owner.db.beginTransaction();
        try {
            owner.replaceAdapter.insert(item);
            owner.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            owner.db.endTransaction();
        }
    }
}
