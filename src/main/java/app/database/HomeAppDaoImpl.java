/*
 * Reads and writes the home_app table for Kotlin coroutine callers. Each method takes the caller's
 * Continuation, wraps its SQL work in a Callable and returns what CoroutinesRoom.execute returns.
 * The two reads pass false as the in-transaction flag together with a CancellationSignal. insert
 * and deleteByPackage pass true, and each also opens its own transaction inside its Callable. The
 * insert adapter and the delete statement are built once in the constructor and shared by every
 * call, so each use has to acquire and release them as shown.
 */
package app.database;

import androidx.room.CoroutinesRoom;
import android.database.Cursor;
import android.os.CancellationSignal;
import aris.hacker.launcher.database.AppDatabase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * home_app table access. Each operation is a Callable run through CoroutinesRoom with the given
 * continuation.
 */
public final class HomeAppDaoImpl implements HomeAppDao {
    /**
     * Every Callable runs its queries and transactions against this one database.
     */
    public final RoomDatabase database;

    /**
     * Built once, then reused by every insert call.
     */
    public final HomeAppInsertAdapter homeAppInsertAdapter;

    /**
     * A shared statement. On each call, deleteByPackage acquires it, binds the package name to
     * parameter 1 and releases it when done.
     */
    public final HomeAppDeleteQuery homeAppDeleteQuery;

    public HomeAppDaoImpl(AppDatabase database) {
        this.database = database;
        this.homeAppInsertAdapter = new HomeAppInsertAdapter(database);
        this.homeAppDeleteQuery = new HomeAppDeleteQuery(database);
    }

    /**
     * Resolves to one HomeAppItem per home_app row, with packageName and name copied from the row.
     * An empty table gives an empty list.
     */
    @Override
    public final Object getAll(Continuation<? super List<HomeAppItem>> $completion) {
        // No bind arguments and no ORDER BY, so rows come back in no fixed order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM home_app", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The acquired query is released in call()'s finally, so it cannot be used again after one
        // run of this Callable.
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursor = DBUtil.query(HomeAppDaoImpl.this.database, _statement, false, null);
                List<HomeAppItem> list;
                try {
                    // Columns are found by name, so their position in the result does not matter.
                    // A missing column throws before any row is read.
                    int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Either column is read as null when it is stored as NULL.
                        String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                        String name = null;
                        if (!cursor.isNull(nameIndex)) {
                            name = cursor.getString(nameIndex);
                        }
                        list.add(new HomeAppItem(packageName, name));
                    }
                } finally {
                    cursor.close();
                    _statement.release();
                }
                return list;
            }
        };
        // false means a plain read, run without a transaction.
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, $completion);
    }

    /**
     * Resolves to whether any home_app row has this packageName.
     */
    @Override
    public final Object exists(String packageName, Continuation<? super Boolean> $completion) {
        // One bind argument. EXISTS yields a single row holding 0 or 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM home_app WHERE packageName = ?)", 1);
        // A null packageName binds NULL. packageName = NULL matches no row, so the answer is
        // false.
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursor = DBUtil.query(HomeAppDaoImpl.this.database, _statement, false, null);
                Boolean result;
                try {
                    // The result stays null if there is no row or the value is NULL. Any non-zero
                    // value means true.
                    boolean moveToFirst = cursor.moveToFirst();
                    result = null;
                    if (moveToFirst) {
                        Integer value;
                        if (cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = cursor.getInt(0);
                        }
                        if (value != null) {
                            result = value.intValue() != 0;
                        }
                    }
                } finally {
                    // The cursor and the query are released even if reading fails.
                    cursor.close();
                    _statement.release();
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, $completion);
    }

    /**
     * Runs the shared delete statement with packageName as its only argument. A null name is bound
     * as NULL.
     */
    @Override
    public final Object deleteByPackage(String packageName, Continuation<? super Unit> $completion) {
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                // SharedSQLiteStatement.acquire hands back the shared compiled statement, or a
                // fresh one while the shared one is in use.
                SharedSQLiteStatement _deleteQuery = HomeAppDaoImpl.this.homeAppDeleteQuery;
                RoomDatabase db = HomeAppDaoImpl.this.database;
                SupportSQLiteStatement _stmt = _deleteQuery.acquire();
                if (packageName == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, packageName);
                }
                Unit result;
                try {
                    // The transaction sits inside the statement's acquire/release, so the
                    // statement is returned after both commit and failure.
                    db.beginTransaction();
                    try {
                        // Deletes every row with this packageName. Finding no such row is not an
                        // error.
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    // Returns the statement to the shared slot, where the next deleteByPackage can
                    // pick it up.
                    _deleteQuery.release(_stmt);
                }
                return result;
            }
        };

        // true is the in-transaction flag. Unlike the reads, no CancellationSignal is passed here.
        return CoroutinesRoom.execute(database, true, query, $completion);
    }

    /**
     * Adds one home_app row built from app, using the shared insert adapter inside a transaction.
     */
    @Override
    public final Object insert(HomeAppItem app, Continuation<? super Unit> $completion) {
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                RoomDatabase db = HomeAppDaoImpl.this.database;
                // If insert throws, endTransaction in the finally rolls the transaction back, and
                // the exception reaches the caller through the continuation.
                db.beginTransaction();
                try {
                    // A conflict aborts the insert and skips setTransactionSuccessful, so the
                    // transaction ends without being marked successful.
                    HomeAppDaoImpl.this.homeAppInsertAdapter.insert(app);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };

        return CoroutinesRoom.execute(database, true, query, $completion);
    }
}
