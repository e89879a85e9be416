/*
 * Inserts one ThemeEntity through ThemeDaoImpl's shared insert adapter and database, as a Callable
 * that returns Unit, inside a transaction.
 */
package app.database;

import aris.hacker.launcher.database.ThemeEntity;
import kotlin.Unit;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

public final class ThemeInsertCallable implements Callable {
    public final ThemeDaoImpl dao;

    public final ThemeEntity theme;

    public ThemeInsertCallable(ThemeDaoImpl dao, ThemeEntity theme) {
        this.dao = dao;
        this.theme = theme;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        // The transaction begins before the try so endTransaction always pairs with it. If insert
        // throws, the transaction is not marked successful and rolls back.
        database.beginTransaction();

        try {
            this.dao.themeInsertAdapter.insert(this.theme);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
