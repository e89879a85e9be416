/*
 * Supplies the reusable statement that removes every row from the theme table.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import aris.hacker.launcher.database.AppDatabase;

public final class ThemeDeleteAllQuery extends SharedSQLiteStatement {
    public ThemeDeleteAllQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM theme";
    }
}
