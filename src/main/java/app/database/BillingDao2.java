/*
 * Reads and writes the billing table for coroutine callers. Each public method wraps its SQL work
 * in a Callable and passes it to CoroutinesRoom.execute, which runs it against the shared
 * RoomDatabase and resumes the continuation with the result. Writes pass true as the
 * in-transaction flag. getAllEntities maps cursor rows into BillingEntity objects, newest first.
 * The insert adapter and the two delete statements are built once in the constructor and reused by
 * every call, including by the separate Callable classes that read them through this object.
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
 * Billing table access. Reads and writes run as Callables through CoroutinesRoom with the given
 * continuation.
 */
public final class BillingDao2 implements BillingDao {
    /**
     * BillingDeleteByIdCallable and BillingInsertCallable read these fields from this instance, so
     * they must stay public.
     */
    public final RoomDatabase database;

    public final BillingInsertAdapter billingInsertAdapter;

    public final BillingDeleteQuery billingDeleteQuery;

    public final BillingDeleteAllQuery billingDeleteAllQuery;

    /**
     * Every statement holder gets the same database, so a transaction begun on it covers the
     * statements they run.
     */
    public BillingDao2(AppDatabase database) {
        this.database = database;
        this.billingInsertAdapter = new BillingInsertAdapter(database);
        this.billingDeleteQuery = new BillingDeleteQuery(database);
        this.billingDeleteAllQuery = new BillingDeleteAllQuery(database);
    }

    @Override
    public final Object getAllEntities(Continuation<? super List<BillingEntity>> $completion) {
        // There are no bind arguments, hence 0. Rows with purchaseTime 200 and 100 come back in
        // that order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM billing order by purchaseTime DESC", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursor = DBUtil.query(BillingDao2.this.database, _statement, false, null);
                List<BillingEntity> list;
                try {
                    // Indexes are looked up once by name, so a missing column throws before any
                    // row is read.
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                    int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseTime");
                    int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
                    int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
                    // The row count sizes the list up front; an empty table yields an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                        // There is no null check here because BillingMigration creates
                        // purchaseTime as NOT NULL.
                        long purchaseTime = cursor.getLong(purchaseTimeIndex);
                        String purchaseToken = cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex);
                        String orderId = null;
                        if (!cursor.isNull(orderIdIndex)) {
                            orderId = cursor.getString(orderIdIndex);
                        }
                        list.add(new BillingEntity(productId, purchaseTime, purchaseToken, orderId));
                    }
                } finally {
                    // These run even when mapping throws, so the pooled RoomSQLiteQuery is always
                    // released after the cursor closes.
                    cursor.close();
                    _statement.release();
                }
                return list;
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, $completion);
    }

    @Override
    public final Object insert(BillingEntity theme, Continuation<? super Unit> $completion) {
        // Delegates to the interface's insertOrUpdate default, passing this dao; the row logic
        // lives there.
        return BillingDao.DefaultImpls.insertOrUpdate(this, theme, $completion);
    }

    @Override
    public final Object deleteByProductId(String productId, Continuation<? super Unit> $completion) {
        // The Callable binds productId and runs the shared delete statement as a write.
        BillingDeleteByIdCallable query = new BillingDeleteByIdCallable(this, productId);
        return CoroutinesRoom.execute(database, true, query, $completion);
    }

    @Override
    public final Object update(BillingEntity theme, Continuation<? super Unit> $completion) {
        // Updates go through the INSERT OR REPLACE adapter, so an entity whose productId is
        // already stored replaces that row.
        BillingInsertCallable query = new BillingInsertCallable(this, theme);
        return CoroutinesRoom.execute(database, true, query, $completion);
    }

    @Override
    public final Object deleteAll(Continuation<? super Unit> $completion) {
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                SharedSQLiteStatement _deleteQuery = BillingDao2.this.billingDeleteAllQuery;
                RoomDatabase db = BillingDao2.this.database;
                // The statement is acquired before the transaction and released in the outer
                // finally, so it goes back even if the delete fails.
                SupportSQLiteStatement _stmt = _deleteQuery.acquire();
                Unit result;
                try {
                    db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // If executeUpdateDelete throws, this is skipped and endTransaction rolls
                        // the delete back.
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    _deleteQuery.release(_stmt);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(database, true, query, $completion);
    }
}
