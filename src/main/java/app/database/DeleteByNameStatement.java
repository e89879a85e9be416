package app.database;

import aris.hacker.launcher.database.AppDatabase;

/**
 * Deletes all rows with the name. A NULL name matches none, since NULL = NULL is not true in SQL.
 */
public final class DeleteByNameStatement extends q1.v_2 {
    public DeleteByNameStatement(final AppDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM instant_search WHERE name = ?";
    }
}
