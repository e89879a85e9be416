package app.database;

import v1.SqlDatabase;

public final class BillingMigration extends r1.Migration {
    public BillingMigration() {
        // Upgrades version 3 to 4 with a billing table keyed by productId. Only orderId may be
        // NULL.
        super(3, 4);
    }

    @Override
    public final void migrate(SqlDatabase db) {
        db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `billing` (`productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` " +
                                "TEXT NOT NULL, `orderId` TEXT, PRIMARY KEY(`productId`))");
    }
}
