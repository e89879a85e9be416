package app.database;

import aris.hacker.launcher.database.AppDatabase;

public final class ThemeDeleteQuery extends q1.SharedQuery {
    public ThemeDeleteQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // One parameter: the id of the single theme row to delete.
        return "DELETE FROM theme WHERE id = ?";
    }
}
