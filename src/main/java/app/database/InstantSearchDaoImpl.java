/*
 * Reads and writes rows of the instant_search table, each holding name, desc, url and a selected
 * flag. One-shot reads and writes are wrapped in callables handed to CoroutinesRoom.execute, which
 * runs them as suspending work and resumes the given continuation with the result. Every write
 * passes the transaction flag as true and also opens its own begin, success and end around the
 * statement. Two LiveData queries split rows by selected = 1 or 0 and are rerun by the
 * invalidation tracker when instant_search changes. Adapters and statements are built once in the
 * constructor and shared by every call; ReplaceCallable and the LiveData callables reach them
 * through this object's public fields.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import aris.hacker.launcher.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InstantSearchDaoImpl implements InstantSearchDao {
    /**
     * ReplaceCallable and both LiveData callables read this field, so their queries, writes and
     * transactions run against the same database as the rest of the DAO.
     */
    public final RoomDatabase db;

    /**
     * Used only by insert; its INSERT OR ABORT makes a uniqueness clash fail instead of
     * overwriting the stored row.
     */
    public final InstantSearchInsertAdapter insertAdapter;

    /**
     * Reached through ReplaceCallable from insertOrReplace; INSERT OR REPLACE has SQLite drop the
     * clashing row and store the new one.
     */
    public final InstantSearchReplaceAdapter replaceAdapter;

    /**
     * Shared compiled UPDATE; setSelected acquires it per call and must release it so the next
     * call can reuse it.
     */
    public final UpdateSelectedStatement updateSelectedStatement;

    public final DeleteByNameStatement deleteByNameStatement;

    /**
     * Every adapter and statement is bound to the same database, so their writes join the
     * transactions opened on db.
     */
    public InstantSearchDaoImpl(AppDatabase database) {
        this.db = database;
        this.insertAdapter = new InstantSearchInsertAdapter(database);
        this.replaceAdapter = new InstantSearchReplaceAdapter(database);
        this.updateSelectedStatement = new UpdateSelectedStatement(database);
        this.deleteByNameStatement = new DeleteByNameStatement(database);
    }

    @Override
    public final Object getAll(Continuation<? super List<InstantSearchEntity>> $completion) {
        final String _sql = "SELECT * FROM instant_search";
        // The query comes from Room's pool with zero arguments; because it is one-shot, the
        // finally below returns it with release once the cursor is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        // False means Room does not wrap this read in a transaction; the signal is passed so Room
        // can cancel the query when the coroutine is cancelled.
        return CoroutinesRoom.execute(db, false, __cancellationSignal, new Callable<List<InstantSearchEntity>>() {
            @Override
            public List<InstantSearchEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are found by name once per query; getColumnIndexOrThrow
                    // throws if any of the four columns is absent, so a schema mismatch fails here
                    // instead of yielding wrong fields.
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    // The capacity is taken from the row count; an empty table gives an empty
                    // list, never null.
                    final List<InstantSearchEntity> _result = new ArrayList<InstantSearchEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpName;
                        // Each text column is tested with isNull first so a SQL NULL becomes a
                        // Java null rather than being read as a string.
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
                        // The flag is stored as an integer and any nonzero value maps to true, so
                        // 1 gives true and 0 gives false.
                        _tmpSelected = _tmp != 0;
                        final InstantSearchEntity _item = new InstantSearchEntity(_tmpName, _tmpDesc, _tmpUrl, _tmpSelected);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query returned to the pool even when mapping a
                    // row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object exists(String name, Continuation<? super Boolean> $completion) {
        // EXISTS yields one row holding 0 or 1, so a stored name gives 1 and thus true; a null
        // name binds NULL, and since name = NULL never matches in SQL the answer is false.
        final String _sql = "SELECT EXISTS(SELECT * FROM instant_search WHERE name = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, false, __cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final Boolean _result;
                    // The null branches cover a missing row or a NULL value; an EXISTS query
                    // returns one non-null row, so in practice the result is true or false.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        final Integer _tmp_1 = _tmp;
                        _result = _tmp_1 == null ? null : _tmp_1 != 0;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // Observable query over the searches marked as selected.
    @Override
    public final LiveData<List<InstantSearchEntity>> getSelectedSearches() {
        final String _sql = "SELECT * FROM instant_search WHERE selected = 1";
        // A new pooled query is acquired on each call and handed to SelectedSearchesCallable,
        // which keeps it for every rerun.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Listing instant_search makes the tracker rerun the callable after any write to that
        // table, so observers receive the updated list.
        return db.getInvalidationTracker().createLiveData(new String[]{
                "instant_search"
        }, new SelectedSearchesCallable(this, _statement));
    }

    // Observable query over the searches not marked as selected.
    @Override
    public final LiveData<List<InstantSearchEntity>> getUnselectedSearches() {
        final String _sql = "SELECT * FROM instant_search WHERE selected = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // As above, a write to instant_search reruns UnselectedSearchesCallable, which now owns
        // the acquired query.
        return db.getInvalidationTracker().createLiveData(new String[]{
                "instant_search"
        }, new UnselectedSearchesCallable(this, _statement));
    }

    @Override
    public final Object findByName(String name, Continuation<? super InstantSearchEntity> $completion) {
        // A null name binds NULL, which matches no row since name = NULL is never true, so the
        // result is null.
        final String _sql = "SELECT * FROM instant_search WHERE name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, false, __cancellationSignal, new Callable<InstantSearchEntity>() {
            @Override
            public InstantSearchEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    final InstantSearchEntity _result;
                    // Only the first row is mapped; if several rows share the name the rest are
                    // ignored, and no match gives null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpName;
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
                        _tmpSelected = _tmp != 0;
                        _result = new InstantSearchEntity(_tmpName, _tmpDesc, _tmpUrl, _tmpSelected);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object insertOrReplace(InstantSearchEntity entity,
            Continuation<? super Unit> $completion) {
        // The transaction flag is true; ReplaceCallable adds its own begin and end so the write
        // commits only if the insert did not throw.
        return CoroutinesRoom.execute(db, true, new ReplaceCallable(this, entity), $completion);
    }

    @Override
    public final Object setSelected(String name, boolean selected, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit> () {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared compiled UPDATE; the outer finally releases it even
                // if binding or the update throws, so later calls can reuse it.
                final SupportSQLiteStatement _stmt = updateSelectedStatement.acquire();
                try {
                    int _argIndex = 1;
                    // Placeholder 1 is the SET value and 2 the WHERE name, matching the query in
                    // UpdateSelectedStatement; reversing them would compare name against the flag
                    // value.
                    _stmt.bindLong(_argIndex, (selected ? 1 : 0));
                    _argIndex = 2;
                    if (name == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, name);
                    }
                    // setTransactionSuccessful is reached only when the update returns normally;
                    // endTransaction runs on every path, including after a throw.
                    db.beginTransaction();
                    try {
                        // A name matching no row updates nothing and raises no error; the call
                        // still completes with Unit.
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    updateSelectedStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public final Object deleteByName(String name, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit> () {
            @Override
            public Unit call() throws Exception {
                // The shared DELETE is acquired here and released in the outer finally on every
                // path.
                final SupportSQLiteStatement _stmt = deleteByNameStatement.acquire();
                try {
                    int _argIndex = 1;
                    if (name == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, name);
                    }
                    // As in setSelected, setTransactionSuccessful follows only a delete that did
                    // not throw, and endTransaction always runs.
                    db.beginTransaction();
                    try {
                        // A missing or null name deletes nothing and still returns Unit; several
                        // rows with the same name are all removed.
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    deleteByNameStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * The insert adapter uses INSERT OR ABORT. A clash on a uniqueness constraint throws,
     * setTransactionSuccessful is skipped, and only endTransaction runs.
     */
    @Override
    public final Object insert(InstantSearchEntity entity, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit> () {
            @Override
            public Unit call() throws Exception {
                // On an abort the exception leaves call through the finally, and CoroutinesRoom
                // passes it on to the caller of insert.
                db.beginTransaction();
                try {
                    insertAdapter.insert(entity);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }
}
