/*
 * Maps the rows of a given query into InstantSearchEntity objects for a LiveData built by the
 * invalidation tracker, which reruns it after changes to instant_search. The query is acquired by
 * getUnselectedSearches in the DAO and only read here; each run opens a cursor on the DAO's db
 * field and closes it before returning, and the query is kept for the next run.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UnselectedSearchesCallable implements Callable<List<InstantSearchEntity>> {
    public final InstantSearchDaoImpl owner;
    public final RoomSQLiteQuery statement;

    public UnselectedSearchesCallable(final InstantSearchDaoImpl owner, final RoomSQLiteQuery statement) {
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public final List<InstantSearchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(owner.db, statement, false, null);
        try {
            // getColumnIndexOrThrow throws if any of the four columns is missing from the result,
            // so a schema mismatch fails here.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            // The capacity is preset from the row count; an empty result gives an empty list,
            // never null.
            final List<InstantSearchEntity> _result = new ArrayList<InstantSearchEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpName;
                // A NULL text column becomes a Java null instead of being read as a string.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpDesc;
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _tmpDesc = null;
                } else {
                    _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final boolean _tmpSelected;
                final int _tmp = _cursor.getInt(_cursorIndexOfSelected);
                // The integer flag becomes true for any nonzero value; with this query's selected
                // = 0 filter every row comes out false.
                _tmpSelected = _tmp != 0;
                final InstantSearchEntity _item = new InstantSearchEntity(_tmpName, _tmpDesc, _tmpUrl, _tmpSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed on every run, including one that throws while mapping, while
            // the query itself stays held.
            _cursor.close();
        }
    }

    // The query is reused on every invalidation, so it is only released here.
    @Override
    public final void finalize() {
        statement.release();
    }
}
