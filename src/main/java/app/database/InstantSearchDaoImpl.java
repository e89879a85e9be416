package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;

import continuation.InsertOrReplaceContinuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every lookup here compares name with '='. A null name binds SQL NULL, which never equals
 * anything, so lookups find nothing and updates or deletes touch no rows.
 */
public final class InstantSearchDaoImpl implements InstantSearchDao {
    public final q1.q_2 db;

    public final InstantSearchInsertAdapter insertAdapter;

    public final InstantSearchReplaceAdapter replaceAdapter;

    public final UpdateSelectedStatement updateSelectedStatement;

    public final DeleteByNameStatement deleteByNameStatement;

    public InstantSearchDaoImpl(AppDatabase database) {
        this.db = database;
        this.insertAdapter = new InstantSearchInsertAdapter(database);
        this.replaceAdapter = new InstantSearchReplaceAdapter(database);
        this.updateSelectedStatement = new UpdateSelectedStatement(database);
        this.deleteByNameStatement = new DeleteByNameStatement(database);
    }

    /**
     * Reads every row in no fixed order, since the query has no ORDER BY. An empty table gives an
     * empty list, never null.
     */
    @Override
    public final Object getAll(gc.d_2<? super List<InstantSearchEntity>> $completion) {
        final String _sql = "SELECT * FROM instant_search";
        final q1.s_2 _statement = q1.s_2.e(0, _sql);
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return a.a_2.o(db, __cancellationSignal, new Callable<List<InstantSearchEntity>>() {
            @Override
            public List<InstantSearchEntity> call() throws Exception {
                final Cursor _cursor = s1.b_2.b(db, _statement);
                try {
                    final int _cursorIndexOfName = s1.a_2.a(_cursor, "name");
                    final int _cursorIndexOfDesc = s1.a_2.a(_cursor, "desc");
                    final int _cursorIndexOfUrl = s1.a_2.a(_cursor, "url");
                    final int _cursorIndexOfSelected = s1.a_2.a(_cursor, "selected");
                    // getCount only sizes the list up front; the loop still adds exactly one item
                    // per row.
                    final List<InstantSearchEntity> _result = new ArrayList<InstantSearchEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        // selected is read without a null check, and any nonzero value counts as
                        // true, so 2 maps to true just as 1 does.
                        final int _tmp = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp != 0;
                        final InstantSearchEntity _item = new InstantSearchEntity(_tmpName, _tmpDesc, _tmpUrl, _tmpSelected);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement is released, on success and on a
                    // throw alike. This statement belongs to this one call only.
                    _cursor.close();
                    _statement.i();
                }
            }
        }, $completion);
    }

    /**
     * EXISTS yields a single row holding 0 or 1, so the null branches below only cover a missing
     * row or value. A null name gives false.
     */
    @Override
    public final Object exists(String name, gc.d_2<? super Boolean> $completion) {
        final String _sql = "SELECT EXISTS(SELECT * FROM instant_search WHERE name = ?)";
        final q1.s_2 _statement = q1.s_2.e(1, _sql);
        int _argIndex = 1;
        if (name == null) {
            _statement.V(_argIndex);
        } else {
            _statement.k(_argIndex, name);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return a.a_2.o(db, __cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = s1.b_2.b(db, _statement);
                try {
                    final Boolean _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        final Integer _tmp_1 = _tmp;
                        // 0 becomes false and 1 becomes true; a missing or NULL value stays null
                        // rather than turning into false.
                        _result = _tmp_1 == null ? null : _tmp_1 != 0;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.i();
                }
            }
        }, $completion);
    }

    // Observable query over the searches marked as selected.
    @Override
    public final androidx.room.g_2 getRoomDatabase() {
        // The statement is not released here. The callable reuses it on every call and releases it
        // only in its finalize.
        final String _sql = "SELECT * FROM instant_search WHERE selected = 1";
        final q1.s_2 _statement = q1.s_2.e(0, _sql);
        return db.e.b(new String[]{
                "instant_search"
        }, new SelectedSearchesCallable(this, _statement));
    }

    // Observable query over the searches not marked as selected.
    @Override
    public final androidx.room.g_2 getInvalidationTracker() {
        // Same ownership as above: the callable keeps and later releases this statement.
        final String _sql = "SELECT * FROM instant_search WHERE selected = 0";
        final q1.s_2 _statement = q1.s_2.e(0, _sql);
        return db.e.b(new String[]{
                "instant_search"
        }, new UnselectedSearchesCallable(this, _statement));
    }

    /**
     * Only the first row is read. With no ORDER BY, repeated names make the returned row
     * unpredictable. No match gives null.
     */
    @Override
    public final Object findByName(String name, gc.d_2<? super InstantSearchEntity> $completion) {
        final String _sql = "SELECT * FROM instant_search WHERE name = ?";
        final q1.s_2 _statement = q1.s_2.e(1, _sql);
        int _argIndex = 1;
        if (name == null) {
            _statement.V(_argIndex);
        } else {
            _statement.k(_argIndex, name);
        }
        final CancellationSignal __cancellationSignal = new CancellationSignal();
        return a.a_2.o(db, __cancellationSignal, new Callable<InstantSearchEntity>() {
            @Override
            public InstantSearchEntity call() throws Exception {
                final Cursor _cursor = s1.b_2.b(db, _statement);
                try {
                    final int _cursorIndexOfName = s1.a_2.a(_cursor, "name");
                    final int _cursorIndexOfDesc = s1.a_2.a(_cursor, "desc");
                    final int _cursorIndexOfUrl = s1.a_2.a(_cursor, "url");
                    final int _cursorIndexOfSelected = s1.a_2.a(_cursor, "selected");
                    final InstantSearchEntity _result;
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
                    _statement.i();
                }
            }
        }, $completion);
    }

    /**
     * Writes through the replace adapter, so a row that clashes on a uniqueness constraint is
     * swapped for the new one, where insert() would throw instead.
     */
    @Override
    public final Object insertOrReplace(InstantSearchEntity entity,
            InsertOrReplaceContinuation $completion) {
        return a.a_2.p(db, new ReplaceCallable(this, entity), $completion);
    }

    /**
     * selected is bound first and name second, matching the order of the two placeholders in the
     * UPDATE.
     */
    @Override
    public final Object setSelected(String name, boolean selected, gc.d_2<? super dc.f> $completion) {
        return a.a_2.p(db, new Callable<dc.f> () {
            @Override
            public dc.f call() throws Exception {
                final u1.f _stmt = updateSelectedStatement.a();
                try {
                    int _argIndex = 1;
                    // Stored as 1 or 0, the exact values the selected = 1 and selected = 0 queries
                    // look for.
                    _stmt.B(_argIndex, (selected ? 1 : 0));
                    _argIndex = 2;
                    if (name == null) {
                        _stmt.V(_argIndex);
                    } else {
                        _stmt.k(_argIndex, name);
                    }
                    // db.o() is reached only when _stmt.n() returns normally; db.k() runs on every
                    // path, including after a throw.
                    db.c();
                    try {
                        _stmt.n();
                        db.o();
                        return dc.f.a;
                    } finally {
                        db.k();
                    }
                } finally {
                    // Handed back in the outer finally so the statement is returned even when
                    // binding or execution throws.
                    updateSelectedStatement.c(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every row carrying this name, not just one.
     */
    @Override
    public final Object deleteByName(String name, gc.d_2<? super dc.f> $completion) {
        return a.a_2.p(db, new Callable<dc.f> () {
            @Override
            public dc.f call() throws Exception {
                final u1.f _stmt = deleteByNameStatement.a();
                try {
                    int _argIndex = 1;
                    if (name == null) {
                        _stmt.V(_argIndex);
                    } else {
                        _stmt.k(_argIndex, name);
                    }
                    // As in setSelected, db.o() follows only a delete that did not throw, and
                    // db.k() always runs.
                    db.c();
                    try {
                        _stmt.n();
                        db.o();
                        return dc.f.a;
                    } finally {
                        db.k();
                    }
                } finally {
                    deleteByNameStatement.c(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * The insert adapter uses INSERT OR ABORT. A clash on a uniqueness constraint throws, db.o()
     * is skipped, and only db.k() runs.
     */
    @Override
    public final Object insert(InstantSearchEntity entity, gc.d_2<? super dc.f> $completion) {
        return a.a_2.p(db, new Callable<dc.f> () {
            @Override
            public dc.f call() throws Exception {
                db.c();
                try {
                    insertAdapter.e(entity);
                    db.o();
                    return dc.f.a;
                } finally {
                    db.k();
                }
            }
        }, $completion);
    }
}
