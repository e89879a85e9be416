/*
 * Runs one theme delete for ThemeDaoImpl.deleteById. It binds the id to the dao's shared delete
 * statement, executes the statement inside a database transaction and returns Unit once the
 * transaction has ended.
 */
package app.database;

import kotlin.Unit;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes the theme row with the given id, using the dao's theme delete statement inside a
 * transaction.
 */
public final class ThemeDeleteCallable implements Callable {
    public final ThemeDaoImpl dao;

    public final int id;

    public ThemeDeleteCallable(ThemeDaoImpl dao, int id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement _deleteQuery = this.dao.themeDeleteQuery;
        RoomDatabase database = this.dao.database;
        SupportSQLiteStatement _stmt = _deleteQuery.acquire();
        // The int id is bound as a long to the statement's only parameter.
        _stmt.bindLong(1, this.id);

        Unit result;
        try {
            database.beginTransaction();

            try {
                // If no row has this id, nothing is removed and the transaction still commits.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                // endTransaction commits only if setTransactionSuccessful has run. Otherwise the
                // delete is rolled back.
                database.endTransaction();
            }
        } finally {
            // Release runs even when the delete or the transaction throws, so the shared statement
            // is always returned.
            _deleteQuery.release(_stmt);
        }

        return result;
    }
}
