/*
 * Inserts one BillingEntity through the dao's shared insert adapter, as the Callable behind
 * BillingDao2.update, wrapping the insert in a transaction.
 */
package app.database;

import kotlin.Unit;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

public final class BillingInsertCallable implements Callable {
    public final BillingDao2 dao;

    public final BillingEntity theme;

    public BillingInsertCallable(BillingDao2 dao, BillingEntity theme) {
        this.dao = dao;
        this.theme = theme;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        // The transaction begins before the try so endTransaction always pairs with it. A throw
        // from insert skips setTransactionSuccessful and rolls back.
        database.beginTransaction();

        try {
            this.dao.billingInsertAdapter.insert(this.theme);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
