/*
 * Room database of four tables behind one lazily built instance. The first read of instanceLazy,
 * instance or getInstance builds it from AppContextHolder's context, with three migrations and
 * ThemeInitCallback. clearAllTables empties each table by hand inside a single transaction.
 */
package aris.hacker.launcher.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.AppContextHolder
import app.database.BillingDao
import app.database.BillingEntity
import app.database.BillingMigration
import app.database.HomeAppDao
import app.database.HomeAppItem
import app.database.InstantSearchDao
import app.database.InstantSearchEntity
import app.database.InstantSearchMigration
import app.database.ThemeDao
import app.database.ThemeMigration

/**
 * The app's Room database. AppDatabase_Impl is its generated implementation, which Room finds by
 * name; there is one instance, opened on first use.
 */
@Database(
    entities = [HomeAppItem::class, InstantSearchEntity::class, ThemeEntity::class, BillingEntity::class],
    version = 4
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun homeAppDao(): HomeAppDao
    abstract fun instantSearchDao(): InstantSearchDao
    abstract fun themeDao(): ThemeDao
    abstract fun billingDao(): BillingDao

    override fun clearAllTables() {
        runInTransaction {
            // These strings must match the entities' table names, and a table missing from the
            // list keeps its rows; because of the transaction, a failed delete rolls back the
            // deletes made before it.
            for (table in listOf("home_app", "instant_search", "theme", "billing")) {
                openHelper.writableDatabase.execSQL("DELETE FROM `$table`")
            }
        }
    }

    companion object {
        @JvmField
        val instanceLazy: Lazy<AppDatabase> = lazy {
            Room.databaseBuilder(AppContextHolder.instance, AppDatabase::class.java, "app_database")
                .addMigrations(InstantSearchMigration(), ThemeMigration(), BillingMigration())
                .addCallback(ThemeInitCallback())
                .build()
        }

        /**
         * The getter is renamed for Java because its default name, getInstance, would clash with
         * the getInstance() function below.
         */
        @get:JvmName("instanceValue")
        val instance: AppDatabase get() = instanceLazy.value

        fun getInstance(): AppDatabase = instanceLazy.value
    }
}
