/*
 * Room migration from schema version 3 to 4 that creates the billing table, keyed by productId,
 * with only orderId allowed to be null.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class BillingMigration extends Migration {
    public BillingMigration() {
        super(3, 4);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing billing table untouched, so rerunning this step does
        // not fail.
        db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `billing` (`productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` " +
                                "TEXT NOT NULL, `orderId` TEXT, PRIMARY KEY(`productId`))");
    }
}
