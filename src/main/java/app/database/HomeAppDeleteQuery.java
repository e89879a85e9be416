package app.database;

import aris.hacker.launcher.database.AppDatabase;

public final class HomeAppDeleteQuery extends q1.SharedQuery {
    public HomeAppDeleteQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // One parameter: the packageName whose rows are deleted.
        return "DELETE FROM home_app WHERE packageName = ?";
    }
}
