/*
 * Holds the shared DELETE that removes every row whose name equals the one bound value; callers
 * acquire and release it.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import aris.hacker.launcher.database.AppDatabase;

public final class DeleteByNameStatement extends SharedSQLiteStatement {
    public DeleteByNameStatement(final AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM instant_search WHERE name = ?";
    }
}
