package app.database;

import java.util.concurrent.Callable;

/**
 * Writes through the replace adapter. db.o() follows only a write that did not throw, and db.k()
 * runs either way.
 */
public final class ReplaceCallable implements Callable<dc.f> {
    public final InstantSearchDaoImpl owner;
    public final InstantSearchEntity item;
    public ReplaceCallable(final InstantSearchDaoImpl owner, final InstantSearchEntity item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public final dc.f call() throws Exception {
        owner.db.c();
        try {
            owner.replaceAdapter.e(item);
            owner.db.o();
            return dc.f.a;
        } finally {
            owner.db.k();
        }
    }
}
