/*
 * Supplies the reusable single-parameter delete that removes billing rows by productId, which
 * BillingDeleteByIdCallable binds.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import aris.hacker.launcher.database.AppDatabase;

public final class BillingDeleteQuery extends SharedSQLiteStatement {
    public BillingDeleteQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM billing WHERE productId = ?";
    }
}
