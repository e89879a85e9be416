package app.database;

import dc.Unit;
import java.util.concurrent.Callable;
import q1.RoomDb;

public final class BillingInsertCallable implements Callable {
    public final BillingDao2 dao;

    public final BillingEntity theme;

    public BillingInsertCallable(BillingDao2 dao, BillingEntity theme) {
        this.dao = dao;
        this.theme = theme;
    }

    @Override
    public final Object call() throws Exception {
        // Inserts through INSERT OR REPLACE inside a transaction. setTransactionSuccessful is
        // reached only if the insert did not throw.
        RoomDb database = this.dao.database;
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
