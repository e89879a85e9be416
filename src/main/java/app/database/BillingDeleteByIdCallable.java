package app.database;

import dc.Unit;
import java.util.concurrent.Callable;
import q1.RoomDb;
import q1.SharedQuery;
import u1.Statement;

/**
 * Deletes the billing row for one productId inside a transaction.
 */
public final class BillingDeleteByIdCallable implements Callable {
    public final BillingDao2 dao;

    public final String productId;

    public BillingDeleteByIdCallable(BillingDao2 dao, String productId) {
        this.dao = dao;
        this.productId = productId;
    }

    @Override
    public final Object call() throws Exception {
        SharedQuery _deleteQuery = this.dao.billingDeleteQuery;
        RoomDb database = this.dao.database;
        Statement _stmt = _deleteQuery.acquire();
        // A null productId binds NULL, and productId = NULL matches no row, so nothing is deleted.
        if (productId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, productId);
        }

        Unit result;
        try {
            database.beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // The shared statement is returned even if the delete or the transaction throws.
            _deleteQuery.release(_stmt);
        }

        return result;
    }
}
