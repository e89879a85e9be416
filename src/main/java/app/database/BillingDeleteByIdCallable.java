/*
 * Deletes the billing row whose productId matches, as the Callable that
 * BillingDao2.deleteByProductId hands to CoroutinesRoom. It borrows the dao's shared delete
 * statement and database, binds the id, and runs the delete inside a transaction.
 */
package app.database;

import kotlin.Unit;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BillingDeleteByIdCallable implements Callable {
    public final BillingDao2 dao;

    public final String productId;

    public BillingDeleteByIdCallable(BillingDao2 dao, String productId) {
        this.dao = dao;
        this.productId = productId;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement _deleteQuery = this.dao.billingDeleteQuery;
        RoomDatabase database = this.dao.database;
        SupportSQLiteStatement _stmt = _deleteQuery.acquire();
        // A null id binds SQL NULL. Since `productId = NULL` is never true, that deletes nothing.
        if (productId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, productId);
        }

        Unit result;
        try {
            database.beginTransaction();

            try {
                // The result is set only after success; on a throw, endTransaction rolls back and
                // the statement is still released.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            _deleteQuery.release(_stmt);
        }

        return result;
    }
}
