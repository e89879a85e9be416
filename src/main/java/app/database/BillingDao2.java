package app.database;

import a.ResultKt;
import android.database.Cursor;
import android.os.CancellationSignal;
import aris.hacker.launcher.database.AppDatabase;
import dc.Unit;
import coroutine.context.Continuation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import q1.RoomDb;
import q1.RoomQuery;
import q1.SharedQuery;
import s1.CursorUtil;
import s1.DbUtil;
import u1.Statement;

/**
 * Billing table access. Reads and writes run as Callables through ResultKt with the given
 * continuation.
 */
public final class BillingDao2 implements BillingDao {
    public final RoomDb database;

    public final BillingInsertAdapter billingInsertAdapter;

    public final BillingDeleteQuery billingDeleteQuery;

    public final BillingDeleteAllQuery billingDeleteAllQuery;

    public BillingDao2(AppDatabase database) {
        this.database = database;
        this.billingInsertAdapter = new BillingInsertAdapter(database);
        this.billingDeleteQuery = new BillingDeleteQuery(database);
        this.billingDeleteAllQuery = new BillingDeleteAllQuery(database);
    }

    @Override
    public final Object getAllEntities(Continuation<? super List<BillingEntity>> $completion) {
        // No bind arguments. Rows come back with the newest purchaseTime first.
        RoomQuery _statement = RoomQuery.acquire(0, "SELECT * FROM billing order by purchaseTime DESC");
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursor = DbUtil.query(BillingDao2.this.database, _statement);
                List<BillingEntity> list;
                try {
                    // Each lookup throws if the column is missing from the result.
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productId");
                    int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseTime");
                    int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
                    int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A stored NULL is read as null here and for purchaseToken and orderId,
                        // instead of failing.
                        String productId = cursor.isNull(productIdIndex) ? null : cursor.getString(productIdIndex);
                        long purchaseTime = cursor.getLong(purchaseTimeIndex);
                        String purchaseToken = cursor.isNull(purchaseTokenIndex) ? null : cursor.getString(purchaseTokenIndex);
                        String orderId = null;
                        if (!cursor.isNull(orderIdIndex)) {
                            orderId = cursor.getString(orderIdIndex);
                        }
                        // The constructor takes purchaseTime first, unlike the column order
                        // productId, purchaseTime, purchaseToken, orderId.
                        list.add(new BillingEntity(purchaseTime, productId, purchaseToken, orderId));
                    }
                } finally {
                    // Closed and released even when a row fails to read.
                    cursor.close();
                    _statement.release();
                }
                return list;
            }
        };
        return ResultKt.executeQuery(database, cancellationSignal, query, $completion);
    }

    @Override
    public final Object insert(BillingEntity theme, Continuation<? super Unit> $completion) {
        return BillingDao.DefaultImpls.insertOrUpdate(this, theme, $completion);
    }

    @Override
    public final Object deleteByProductId(String productId, InsertOrUpdateContinuation $completion) {
        BillingDeleteByIdCallable query = new BillingDeleteByIdCallable(this, productId);
        // A productId of null deletes nothing, because NULL matches no row.
        return ResultKt.executeInTransaction(database, query, $completion);
    }

    @Override
    public final Object update(BillingEntity theme, InsertOrUpdateContinuation $completion) {
        // Uses INSERT OR REPLACE, so this either inserts a new row or overwrites the row with the
        // same productId.
        BillingInsertCallable query = new BillingInsertCallable(this, theme);
        return ResultKt.executeInTransaction(database, query, $completion);
    }

    @Override
    public final Object deleteAll(Continuation<? super Unit> $completion) {
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                SharedQuery _deleteQuery = BillingDao2.this.billingDeleteAllQuery;
                RoomDb db = BillingDao2.this.database;
                Statement _stmt = _deleteQuery.acquire();
                Unit result;
                try {
                    db.beginTransaction();
                    try {
                        // Deletes every billing row. The statement is still released in the outer
                        // finally if the transaction throws.
                        _stmt.executeUpdateDelete();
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
        return ResultKt.executeInTransaction(database, query, $completion);
    }
}
