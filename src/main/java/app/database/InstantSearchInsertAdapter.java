package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import aris.hacker.launcher.database.AppDatabase;

/**
 * Binds name, desc, url and selected to placeholders 1 to 4. That order must match the column list
 * in createQuery(). A clash on a uniqueness constraint aborts the insert with an error.
 */
public final class InstantSearchInsertAdapter extends EntityInsertionAdapter {
    public InstantSearchInsertAdapter(final AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `instant_search` (`name`,`desc`,`url`,`selected`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final InstantSearchEntity entity = (InstantSearchEntity) item;
        int _argIndex = 1;
        // Null text fields are bound with bindNull instead of bindString, so they are stored as SQL NULL.
        if (entity.name == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.name);
        }
        _argIndex = 2;
        if (entity.desc == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.desc);
        }
        _argIndex = 3;
        if (entity.url == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, entity.url);
        }
        // true is stored as 1 and false as 0, matching the selected = 1 and selected = 0 queries.
        final int _tmp = entity.selected ? 1 : 0;
        statement.bindLong(4, _tmp);
    }
}
