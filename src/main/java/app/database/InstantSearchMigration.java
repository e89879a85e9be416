/*
 * Room migration from schema version 1 to 2 that adds the instant_search table, keyed by name,
 * with every column NOT NULL.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class InstantSearchMigration extends Migration {
    public InstantSearchMigration() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // The selected column is stored as INTEGER because SQLite has no boolean type.
        db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `instant_search` (`name` TEXT NOT NULL, `desc` TEXT NOT NULL, `url` TEXT NOT NULL, " +
                                "`selected` INTEGER NOT NULL, PRIMARY KEY(`name`))");
    }
}
