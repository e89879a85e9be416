package app.database;

import dc.Unit;
import java.util.concurrent.Callable;
import q1.RoomDb;
import q1.SharedQuery;
import u1.Statement;

/**
 * Deletes the theme row with the given id, using the dao's theme delete statement inside a
 * transaction.
 */
public final class BillingDeleteCallable implements Callable {
    public final ThemeDao2 dao;

    public final int _id;

    public BillingDeleteCallable(ThemeDao2 dao, int id) {
        this.dao = dao;
        this._id = id;
    }

    @Override
    public final Object call() throws Exception {
        SharedQuery _deleteQuery = this.dao.themeDeleteQuery;
        RoomDb database = this.dao.database;
        Statement _stmt = _deleteQuery.acquire();
        _stmt.bindLong(1, this._id);

        Unit result;
        try {
            database.beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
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
