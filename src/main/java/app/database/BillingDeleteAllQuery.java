/*
 * Supplies the reusable statement that empties the billing table; BillingDao2.deleteAll acquires,
 * runs and releases it.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import aris.hacker.launcher.database.AppDatabase;

public final class BillingDeleteAllQuery extends SharedSQLiteStatement {
    public BillingDeleteAllQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM billing";
    }
}
