/*
 * Room migration from schema version 2 to 3 that creates the theme table, keyed by an integer id,
 * with all five columns NOT NULL.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ThemeMigration extends Migration {
    public ThemeMigration() {
        super(2, 3);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing theme table untouched, so this step runs cleanly even
        // when the table exists.
        db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER NOT NULL, `preview` TEXT NOT NULL, `configs` TEXT NOT NULL, " +
                                "`updatedAt` INTEGER NOT NULL, `minVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }
}
