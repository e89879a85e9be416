/*
 * Room database for four tables: home_app, instant_search, theme and billing. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates and drops the tables, validates the schema on
 * disk, and passes create, open and destructive-migration events on to any registered callbacks.
 * onOpen stores the open database and starts the invalidation tracker over the tables listed in
 * createInvalidationTracker. Each DAO accessor creates its implementation once, under a lock on
 * this, and caches it in a volatile field. getAutoMigrations supplies the migration objects Room
 * runs between stored versions.
 */
package aris.hacker.launcher.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.BillingDao;
import app.database.BillingDao2;
import app.database.BillingMigration;
import app.database.HomeAppDao;
import app.database.HomeAppDaoImpl;
import app.database.InstantSearchDao;
import app.database.InstantSearchDaoImpl;
import app.database.InstantSearchMigration;
import app.database.ThemeDao;
import app.database.ThemeDaoImpl;
import app.database.ThemeMigration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Each DAO field stays null until its accessor first runs, and is volatile so that a value set
    * inside the lock is seen by the unlocked first check in other threads.
    */
   public volatile HomeAppDaoImpl homeAppDao;
   public volatile InstantSearchDaoImpl instantSearchDao;
   public volatile ThemeDaoImpl themeDao;
   public volatile BillingDao2 billingDao;

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // There are no shadow tables or views, so both maps are empty. The array must list every
      // table that createAllTables creates.
      HashMap shadowTablesMap = new HashMap<>(0);
      HashMap viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"home_app", "instant_search", "theme", "billing"});
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The delegate is built for schema version 4, and its methods are the callbacks
      // RoomOpenHelper uses to create, migrate, validate and open the file.
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
         @Override
         public final void createAllTables(SupportSQLiteDatabase db) {
            // Column definitions here must agree with the expectations in onValidateSchema, or a
            // freshly created database fails its own check.
            db.execSQL("CREATE TABLE IF NOT EXISTS `home_app` (`packageName` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `instant_search` (`name` TEXT NOT NULL, `desc` TEXT NOT NULL, `url` TEXT NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`name`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER NOT NULL, `preview` TEXT NOT NULL, `configs` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `minVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `billing` (`productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `orderId` TEXT, PRIMARY KEY(`productId`))");
            // Room's bookkeeping table, with one row keyed by id, in which the identity hash is
            // kept.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 stores this hash, and the same string is passed as the first hash argument to
            // RoomOpenHelper below; keep the two equal.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a75e2b9b3b20397e27e520af7d2e0840')");
         }

         @Override
         public final void dropAllTables(SupportSQLiteDatabase db) {
            // No table declares foreign keys, so the order of these drops carries no constraint.
            db.execSQL("DROP TABLE IF EXISTS `home_app`");
            db.execSQL("DROP TABLE IF EXISTS `instant_search`");
            db.execSQL("DROP TABLE IF EXISTS `theme`");
            db.execSQL("DROP TABLE IF EXISTS `billing`");
            // The callback list is null when no callbacks were registered, which is why every
            // forwarding loop checks it first; each callback is told of the destructive migration
            // only after all four tables are gone.
            List callbacks = AppDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for(RoomDatabase.Callback callback : (List<RoomDatabase.Callback>)callbacks) {
                  callback.onDestructiveMigration(db);
               }
            }

         }

         @Override
         public final void onCreate(SupportSQLiteDatabase db) {
            // Passes database creation on to each registered callback.
            List callbacks = AppDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for(RoomDatabase.Callback callback : (List<RoomDatabase.Callback>)callbacks) {
                  callback.onCreate(db);
               }
            }

         }

         @Override
         public final void onOpen(SupportSQLiteDatabase db) {
            // The database is stored before the tracker is set up and before callbacks run, so
            // both see an open handle.
            AppDatabase_Impl.this.mDatabase = db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            List callbacks = AppDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for(RoomDatabase.Callback callback : (List<RoomDatabase.Callback>)callbacks) {
                  callback.onOpen(db);
               }
            }

         }

         // Nothing needs to happen after a migration.
         @Override
         public final void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public final void onPreMigrate(SupportSQLiteDatabase db) {
            // Drops Room's FTS sync triggers before migration steps alter tables.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Tables are checked in order, and the first mismatch returns false with both
            // descriptions, so later tables go unchecked. In every entry the fourth argument is 1
            // only for the PRIMARY KEY column. The third is true for NOT NULL columns.
            HashMap homeAppColumns = new HashMap(2);
            homeAppColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
            homeAppColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            HashSet homeAppForeignKeys = new HashSet(0);
            HashSet homeAppIndices = new HashSet(0);
            TableInfo homeAppExpected = new TableInfo("home_app", homeAppColumns, homeAppForeignKeys, homeAppIndices);
            // Reads the actual columns, foreign keys and indices of home_app from the open
            // database, and compares them as a whole with the expected TableInfo.
            TableInfo found = TableInfo.read(db, "home_app");
            if (!homeAppExpected.equals(found)) {
               // The message names the table and its entity class, then prints the expected and
               // found descriptions so the differing column can be spotted.
               return new RoomOpenHelper.ValidationResult(false, "home_app(aris.hacker.launcher.database.HomeAppItem).\n Expected:\n" + homeAppExpected + "\n Found:\n" + found);
            } else {
               HashMap instantSearchColumns = new HashMap(4);
               instantSearchColumns.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
               instantSearchColumns.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
               instantSearchColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
               instantSearchColumns.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
               HashSet instantSearchForeignKeys = new HashSet(0);
               HashSet instantSearchIndices = new HashSet(0);
               TableInfo instantSearchExpected = new TableInfo("instant_search", instantSearchColumns, instantSearchForeignKeys, instantSearchIndices);
               // The single found variable is reused for each table, since each comparison ends
               // before the next read.
               found = TableInfo.read(db, "instant_search");
               if (!instantSearchExpected.equals(found)) {
                  return new RoomOpenHelper.ValidationResult(false, "instant_search(aris.hacker.launcher.database.InstantSearchEntity).\n Expected:\n" + instantSearchExpected + "\n Found:\n" + found);
               } else {
                  HashMap themeColumns = new HashMap(5);
                  themeColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                  themeColumns.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, 1));
                  themeColumns.put("configs", new TableInfo.Column("configs", "TEXT", true, 0, null, 1));
                  themeColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                  themeColumns.put("minVersion", new TableInfo.Column("minVersion", "INTEGER", true, 0, null, 1));
                  HashSet themeForeignKeys = new HashSet(0);
                  HashSet themeIndices = new HashSet(0);
                  TableInfo themeExpected = new TableInfo("theme", themeColumns, themeForeignKeys, themeIndices);
                  found = TableInfo.read(db, "theme");
                  if (!themeExpected.equals(found)) {
                     return new RoomOpenHelper.ValidationResult(false, "theme(aris.hacker.launcher.database.ThemeEntity).\n Expected:\n" + themeExpected + "\n Found:\n" + found);
                  } else {
                     HashMap billingColumns = new HashMap(4);
                     billingColumns.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, 1));
                     billingColumns.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
                     billingColumns.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 0, null, 1));
                     // orderId is the only nullable column in the schema, matching its TEXT
                     // definition without NOT NULL in createAllTables.
                     billingColumns.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
                     HashSet billingForeignKeys = new HashSet(0);
                     HashSet billingIndices = new HashSet(0);
                     TableInfo billingExpected = new TableInfo("billing", billingColumns, billingForeignKeys, billingIndices);
                     found = TableInfo.read(db, "billing");
                     if (!billingExpected.equals(found)) {
                        return new RoomOpenHelper.ValidationResult(false, "billing(aris.hacker.launcher.database.BillingEntity).\n Expected:\n" + billingExpected + "\n Found:\n" + found);
                     } else {
                        // Reached only when all four tables match, and carries no message.
                        return new RoomOpenHelper.ValidationResult(true, null);
                     }
                  }
               }
            }
         }
      }, "a75e2b9b3b20397e27e520af7d2e0840", "dc377dac9e15f900701476372cfffad5");
      // The open helper is set up from the Room configuration's context and database name, with
      // _openCallback as its callback, so creation, migration and validation all go through the
      // delegate above.
      Context context = configuration.context;
      SupportSQLiteOpenHelper.Configuration openHelperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, _openCallback, false, false);
      // The configuration's factory builds the actual SQLite helper, so the storage backend is
      // chosen by the configuration, not here.
      return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
   }

   @Override
   public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // Returns new instances of the three migration classes on every call.
      ArrayList result = new ArrayList();
      result.add(new InstantSearchMigration());
      result.add(new ThemeMigration());
      result.add(new BillingMigration());
      return result;
   }

   @Override
   public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      // No auto-migration spec classes are required, so the set is empty.
      return (Set)(new HashSet());
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Each DAO interface maps to an empty list, so none of them needs a type converter.
      Map _typeConvertersMap = (Map)(new HashMap());
      _typeConvertersMap.put(HomeAppDao.class, Collections.emptyList());
      _typeConvertersMap.put(InstantSearchDao.class, Collections.emptyList());
      _typeConvertersMap.put(ThemeDao.class, Collections.emptyList());
      _typeConvertersMap.put(BillingDao.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   @Override
   public final BillingDao billingDao() {
      // Once the DAO exists, this check returns it without taking the lock.
      if (this.billingDao != null) {
         return this.billingDao;
      } else {
         // The second check under the lock matters when two threads both see null above: the first
         // creates the BillingDao2, and the second finds it set and returns the same instance.
         synchronized(this) {
            if (this.billingDao == null) {
               this.billingDao = new BillingDao2(this);
            }
            return this.billingDao;
         }
      }
   }

   @Override
   public final HomeAppDao homeAppDao() {
      // Same double-checked creation as billingDao.
      if (this.homeAppDao != null) {
         return this.homeAppDao;
      } else {
         synchronized(this) {
            // Checked again under the lock so that only one HomeAppDaoImpl is ever stored.
            if (this.homeAppDao == null) {
               this.homeAppDao = new HomeAppDaoImpl(this);
            }
            return this.homeAppDao;
         }
      }
   }

   @Override
   public final InstantSearchDao instantSearchDao() {
      // Same double-checked creation as billingDao.
      if (this.instantSearchDao != null) {
         return this.instantSearchDao;
      } else {
         synchronized(this) {
            // Checked again under the lock so that threads racing past the first check share one
            // instance.
            if (this.instantSearchDao == null) {
               this.instantSearchDao = new InstantSearchDaoImpl(this);
            }
            return this.instantSearchDao;
         }
      }
   }

   @Override
   public final ThemeDao themeDao() {
      // Same double-checked creation as billingDao.
      if (this.themeDao != null) {
         return this.themeDao;
      } else {
         synchronized(this) {
            // Checked again under the lock so that only one ThemeDaoImpl is ever stored.
            if (this.themeDao == null) {
               this.themeDao = new ThemeDaoImpl(this);
            }
            return this.themeDao;
         }
      }
   }
}
