package app.database;

import aris.hacker.launcher.database.AppDatabase;

public final class BillingDeleteAllQuery extends q1.SharedQuery {
    public BillingDeleteAllQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM billing";
    }
}
