/*
 * Turns a HomeAppItem into an insert on the home_app table for Room's EntityInsertionAdapter,
 * binding packageName and name in that order.
 */
package app.database;

import aris.hacker.launcher.database.AppDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HomeAppInsertAdapter extends EntityInsertionAdapter {
    public HomeAppInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With ABORT, a constraint conflict makes the statement fail with an error instead of
        // replacing the row, unlike the billing and theme adapters.
        return "INSERT OR ABORT INTO `home_app` (`packageName`,`name`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        HomeAppItem value = (HomeAppItem) o;
        // A null field binds SQL NULL.
        if (value.packageName == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.packageName);
        }

        if (value.name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.name);
        }
    }
}
