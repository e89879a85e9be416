/*
 * Turns a ThemeEntity into an insert on the theme table for Room's EntityInsertionAdapter. bind
 * fills the five parameters in createQuery's column order.
 */
package app.database;

import aris.hacker.launcher.database.AppDatabase;
import aris.hacker.launcher.database.ThemeEntity;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThemeInsertAdapter extends EntityInsertionAdapter {
    public ThemeInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // REPLACE, as ThemeDao's insertTheme promises: a stored id's row is replaced.
        return "INSERT OR REPLACE INTO `theme` (`id`,`preview`,`configs`,`updatedAt`,`minVersion`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        ThemeEntity value = (ThemeEntity) o;
        // id, updatedAt and minVersion are bound as longs with no null branch. The string fields
        // preview and configs bind SQL NULL when null.
        stmt.bindLong(1, value.id);
        if (value.preview == null) {
         stmt.bindNull(2);
        } else {
         stmt.bindString(2, value.preview);
        }

        if (value.configs == null) {
         stmt.bindNull(3);
        } else {
         stmt.bindString(3, value.configs);
        }

        // Although ThemeMigration declares preview and configs NOT NULL, this adapter still binds
        // NULL for them when they are null.
        stmt.bindLong(4, value.updatedAt);
        stmt.bindLong(5, value.minVersion);
    }
}
