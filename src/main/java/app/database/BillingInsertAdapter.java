/*
 * Turns a BillingEntity into an insert on the billing table for Room's EntityInsertionAdapter.
 * createQuery gives the SQL, and bind fills its four parameters from the entity.
 */
package app.database;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BillingInsertAdapter extends EntityInsertionAdapter {
    public BillingInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With REPLACE, a row whose productId key already exists is replaced rather than causing a
        // conflict error.
        return "INSERT OR REPLACE INTO `billing` (`productId`,`purchaseTime`,`purchaseToken`,`orderId`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        BillingEntity value = (BillingEntity) o;
        // Parameter indexes 1 to 4 follow the column order in createQuery; each null string field
        // binds SQL NULL.
        if (value.productId == null) {
         stmt.bindNull(1);
        } else {
         stmt.bindString(1, value.productId);
        }

        stmt.bindLong(2, value.purchaseTime);
        if (value.purchaseToken == null) {
         stmt.bindNull(3);
        } else {
         stmt.bindString(3, value.purchaseToken);
        }

        if (value.orderId == null) {
         stmt.bindNull(4);
        } else {
         stmt.bindString(4, value.orderId);
        }
    }
}
