/*
 * Supplies the reusable delete that removes home_app rows whose packageName equals the single
 * bound parameter.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;
import aris.hacker.launcher.database.AppDatabase;

public final class HomeAppDeleteQuery extends SharedSQLiteStatement {
    public HomeAppDeleteQuery(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM home_app WHERE packageName = ?";
    }
}
