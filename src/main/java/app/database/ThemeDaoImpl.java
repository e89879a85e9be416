/*
 * Reads, adds and removes theme rows for Kotlin coroutine callers. Each method returns what
 * CoroutinesRoom.execute returns for the caller's Continuation. getAllThemes runs its query in an
 * inline Callable. insertTheme and deleteById hand their work to ThemeInsertCallable and
 * ThemeDeleteCallable, which receive this dao.
 */
package app.database;

import androidx.room.CoroutinesRoom;
import android.database.Cursor;
import android.os.CancellationSignal;
import aris.hacker.launcher.database.AppDatabase;
import aris.hacker.launcher.database.ThemeEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Theme table access. Each method hands a Callable and the continuation to CoroutinesRoom.
 */
public final class ThemeDaoImpl implements ThemeDao {
    /**
     * Shared by all three operations, and read directly by the separate Callable classes.
     */
    public final RoomDatabase database;

    public final ThemeInsertAdapter themeInsertAdapter;

    /**
     * ThemeDeleteCallable acquires and releases this shared statement on every deleteById call.
     */
    public final ThemeDeleteQuery themeDeleteQuery;

    public ThemeDaoImpl(AppDatabase database) {
        this.database = database;
        this.themeInsertAdapter = new ThemeInsertAdapter(database);
        this.themeDeleteQuery = new ThemeDeleteQuery(database);
        new ThemeDeleteAllQuery(database);
    }

    /**
     * Resolves to every theme row as a ThemeEntity, newest updatedAt first. Rows with equal
     * updatedAt come back in no fixed order.
     */
    @Override
    public final Object getAllThemes(Continuation<? super List<ThemeEntity>> $completion) {
        // No bind arguments. Rows come back with the newest updatedAt first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM theme order by updatedAt DESC", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable query = new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursor = DBUtil.query(ThemeDaoImpl.this.database, _statement, false, null);
                List<ThemeEntity> list;
                try {
                    // Each lookup throws if the column is missing from the result.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int previewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
                    int configsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configs");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    int minVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minVersion");
                    // The list is sized to the row count. A table with no rows yields an empty
                    // list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id, updatedAt and minVersion are read as numbers without a NULL check,
                        // unlike preview and configs.
                        int id = cursor.getInt(idIndex);
                        // A NULL preview or configs is read as null instead of failing.
                        String preview = cursor.isNull(previewIndex) ? null : cursor.getString(previewIndex);
                        String configs = cursor.isNull(configsIndex) ? null : cursor.getString(configsIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        int minVersion = cursor.getInt(minVersionIndex);
                        list.add(new ThemeEntity(id, preview, configs, updatedAt, minVersion));
                    }
                } finally {
                    // The cursor and the query are released even if reading a row throws.
                    cursor.close();
                    _statement.release();
                }
                return list;
            }
        };
        // false means a read run without a transaction.
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, $completion);
    }

    @Override
    public final Object insertTheme(ThemeEntity theme, Continuation<? super Unit> $completion) {
        ThemeInsertCallable query = new ThemeInsertCallable(this, theme);
        // true is the in-transaction flag, as in deleteById. No CancellationSignal is passed.
        return CoroutinesRoom.execute(database, true, query, $completion);
    }

    /**
     * Resolves to Unit once the delete has run, whether or not any theme had this id.
     */
    @Override
    public final Object deleteById(int id, Continuation<? super Unit> $completion) {
        // The id is bound to DELETE FROM theme WHERE id = ?, so at most one theme row is removed.
        ThemeDeleteCallable query = new ThemeDeleteCallable(this, id);
        return CoroutinesRoom.execute(database, true, query, $completion);
    }
}
