/*
 * Supplies the reusable delete that removes the theme row whose id equals the bound parameter.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import aris.hacker.launcher.database.AppDatabase;

public final class ThemeDeleteQuery extends SharedSQLiteStatement {
    public ThemeDeleteQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM theme WHERE id = ?";
    }
}
