/*
 * Holds the shared UPDATE that sets selected on rows matching a name; placeholder 1 is the new
 * flag and 2 is the name.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import aris.hacker.launcher.database.AppDatabase;

public final class UpdateSelectedStatement extends SharedSQLiteStatement {
    public UpdateSelectedStatement(final AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE instant_search SET selected = ? WHERE name = ?";
    }
}
