package aris.hacker.launcher.database;

import android.content.Context;

import androidx.room.InvalidationTracker;

import app.database.BillingDao;
import app.database.BillingDao2;
import app.database.BillingMigration;
import app.database.HomeAppDao;
import app.database.HomeAppDao2;
import app.database.InstantSearchDao;
import app.database.InstantSearchDaoImpl;
import app.database.InstantSearchMigration;
import app.database.ThemeDao;
import app.database.ThemeDao2;
import app.database.ThemeMigration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q1.f;
import q1.q_2;
import q1.r_2;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * These fields are volatile for the double-checked creation in the getters below.
    */
   public volatile HomeAppDao2 homeAppDao;
   public volatile InstantSearchDaoImpl instantSearchDao;
   public volatile ThemeDao2 themeDao;
   public volatile BillingDao2 billingDao;

   @Override
   public final InvalidationTracker d() {
      // There are no shadow tables or views, so both maps are empty. The array must list every
      // table that a creates.
      HashMap shadowTablesMap = new HashMap<>(0);
      HashMap viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"home_app", "instant_search", "theme", "billing"});
   }

   @Override
   public final u1.c_2 e(f configuration) {
      r_2 _openCallback = new r_2(configuration, new r_2.a_2(4) {
         @Override
         public final void a(v1.c_2 db) {
            // Column definitions here must agree with the expectations in g, or a freshly created
            // database fails its own check.
            db.j("CREATE TABLE IF NOT EXISTS `home_app` (`packageName` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
            db.j("CREATE TABLE IF NOT EXISTS `instant_search` (`name` TEXT NOT NULL, `desc` TEXT NOT NULL, `url` TEXT NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`name`))");
            db.j("CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER NOT NULL, `preview` TEXT NOT NULL, `configs` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `minVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.j("CREATE TABLE IF NOT EXISTS `billing` (`productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `orderId` TEXT, PRIMARY KEY(`productId`))");
            db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 stores this hash, and the same string is passed as the first hash argument to
            // r_2 below; keep the two equal.
            db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a75e2b9b3b20397e27e520af7d2e0840')");
         }

         @Override
         public final void b(v1.c_2 db) {
            // All four tables are dropped, so every stored row is lost.
            db.j("DROP TABLE IF EXISTS `home_app`");
            db.j("DROP TABLE IF EXISTS `instant_search`");
            db.j("DROP TABLE IF EXISTS `theme`");
            db.j("DROP TABLE IF EXISTS `billing`");
            List callbacks = AppDatabase_Impl.this.g;
            if (callbacks != null) {
               for(q_2.b_2 callback : (List<q_2.b_2>)callbacks) {
                  callback.getClass();
               }
            }

         }

         @Override
         public final void c(v1.c_2 db) {
            List callbacks = AppDatabase_Impl.this.g;
            if (callbacks != null) {
               for(q_2.b_2 callback : (List<q_2.b_2>)callbacks) {
                  callback.a(db);
               }
            }

         }

         @Override
         public final void d(v1.c_2 db) {
            // The database is stored and l is called before any callback runs, so callbacks see it
            // already assigned.
            AppDatabase_Impl.this.a_5 = db;
            AppDatabase_Impl.this.l(db);
            List callbacks = AppDatabase_Impl.this.g;
            if (callbacks != null) {
               for(q_2.b_2 callback : (List<q_2.b_2>)callbacks) {
                  callback.b(db);
               }
            }

         }

         @Override
         public final void e() {
         }

         @Override
         public final void f(v1.c_2 db) {
            s1.b_2.a(db);
         }

         @Override
         public final r_2.b_2 g(v1.c_2 db) {
            // Tables are checked in order, and the first mismatch returns false with both
            // descriptions, so later tables go unchecked. In every entry the first argument is 1
            // only for the PRIMARY KEY column. The final flag is true for NOT NULL columns.
            HashMap homeAppColumns = new HashMap(2);
            homeAppColumns.put("packageName", new s1.c_2.a_2(1, 1, "packageName", "TEXT", null, true));
            homeAppColumns.put("name", new s1.c_2.a_2(0, 1, "name", "TEXT", null, true));
            HashSet homeAppForeignKeys = new HashSet(0);
            HashSet homeAppIndices = new HashSet(0);
            s1.c_2 homeAppExpected = new s1.c_2("home_app", homeAppColumns, homeAppForeignKeys, homeAppIndices);
            s1.c_2 found = s1.c_2.a(db, "home_app");
            if (!homeAppExpected.equals(found)) {
               return new r_2.b_2("home_app(aris.hacker.launcher.database.HomeAppItem).\n Expected:\n" + homeAppExpected + "\n Found:\n" + found, false);
            } else {
               HashMap instantSearchColumns = new HashMap(4);
               instantSearchColumns.put("name", new s1.c_2.a_2(1, 1, "name", "TEXT", null, true));
               instantSearchColumns.put("desc", new s1.c_2.a_2(0, 1, "desc", "TEXT", null, true));
               instantSearchColumns.put("url", new s1.c_2.a_2(0, 1, "url", "TEXT", null, true));
               instantSearchColumns.put("selected", new s1.c_2.a_2(0, 1, "selected", "INTEGER", null, true));
               HashSet instantSearchForeignKeys = new HashSet(0);
               HashSet instantSearchIndices = new HashSet(0);
               s1.c_2 instantSearchExpected = new s1.c_2("instant_search", instantSearchColumns, instantSearchForeignKeys, instantSearchIndices);
               found = s1.c_2.a(db, "instant_search");
               if (!instantSearchExpected.equals(found)) {
                  return new r_2.b_2("instant_search(aris.hacker.launcher.database.InstantSearchEntity).\n Expected:\n" + instantSearchExpected + "\n Found:\n" + found, false);
               } else {
                  HashMap themeColumns = new HashMap(5);
                  themeColumns.put("id", new s1.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                  themeColumns.put("preview", new s1.c_2.a_2(0, 1, "preview", "TEXT", null, true));
                  themeColumns.put("configs", new s1.c_2.a_2(0, 1, "configs", "TEXT", null, true));
                  themeColumns.put("updatedAt", new s1.c_2.a_2(0, 1, "updatedAt", "INTEGER", null, true));
                  themeColumns.put("minVersion", new s1.c_2.a_2(0, 1, "minVersion", "INTEGER", null, true));
                  HashSet themeForeignKeys = new HashSet(0);
                  HashSet themeIndices = new HashSet(0);
                  s1.c_2 themeExpected = new s1.c_2("theme", themeColumns, themeForeignKeys, themeIndices);
                  found = s1.c_2.a(db, "theme");
                  if (!themeExpected.equals(found)) {
                     return new r_2.b_2("theme(aris.hacker.launcher.database.ThemeEntity).\n Expected:\n" + themeExpected + "\n Found:\n" + found, false);
                  } else {
                     HashMap billingColumns = new HashMap(4);
                     billingColumns.put("productId", new s1.c_2.a_2(1, 1, "productId", "TEXT", null, true));
                     billingColumns.put("purchaseTime", new s1.c_2.a_2(0, 1, "purchaseTime", "INTEGER", null, true));
                     billingColumns.put("purchaseToken", new s1.c_2.a_2(0, 1, "purchaseToken", "TEXT", null, true));
                     // orderId is the only column created without NOT NULL, so this is the only
                     // false flag.
                     billingColumns.put("orderId", new s1.c_2.a_2(0, 1, "orderId", "TEXT", null, false));
                     HashSet billingForeignKeys = new HashSet(0);
                     HashSet billingIndices = new HashSet(0);
                     s1.c_2 billingExpected = new s1.c_2("billing", billingColumns, billingForeignKeys, billingIndices);
                     found = s1.c_2.a(db, "billing");
                     if (!billingExpected.equals(found)) {
                        return new r_2.b_2("billing(aris.hacker.launcher.database.BillingEntity).\n Expected:\n" + billingExpected + "\n Found:\n" + found, false);
                     } else {
                        // Reached only when all four tables match.
                        return new r_2.b_2(null, true);
                     }
                  }
               }
            }
         }
      }, "a75e2b9b3b20397e27e520af7d2e0840", "dc377dac9e15f900701476372cfffad5");
      Context context = configuration.a;
      u1.c_2.b_2 openHelperConfiguration = new u1.c_2.b_2(context, configuration.b, _openCallback, false);
      return configuration.c.a(openHelperConfiguration);
   }

   @Override
   public final List f(LinkedHashMap autoMigrationSpecs) {
      // autoMigrationSpecs is not read; the same three migrations are always returned.
      ArrayList result = new ArrayList();
      result.add(new InstantSearchMigration());
      result.add(new ThemeMigration());
      result.add(new BillingMigration());
      return result;
   }

   @Override
   public final Set<Class<Object>> h() {
      return (Set)(new HashSet());
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> i() {
      Map _typeConvertersMap = (Map)(new HashMap());
      // Each DAO is registered with an empty converter list.
      _typeConvertersMap.put(HomeAppDao.class, Collections.emptyList());
      _typeConvertersMap.put(InstantSearchDao.class, Collections.emptyList());
      _typeConvertersMap.put(ThemeDao.class, Collections.emptyList());
      _typeConvertersMap.put(BillingDao.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   @Override
   public final BillingDao getBillingDao() {
      // Double-checked creation: the volatile read skips the lock once the DAO exists. The recheck
      // under the lock makes sure that only one instance is created, even when threads race.
      if (this.billingDao != null) {
         return this.billingDao;
      } else {
         synchronized(this) {
            if (this.billingDao == null) {
               this.billingDao = new BillingDao2(this);
            }
            return this.billingDao;
         }
      }
   }

   @Override
   public final HomeAppDao getHomeAppDao() {
      // Same double-checked creation as getBillingDao.
      if (this.homeAppDao != null) {
         return this.homeAppDao;
      } else {
         synchronized(this) {
            if (this.homeAppDao == null) {
               this.homeAppDao = new HomeAppDao2(this);
            }
            return this.homeAppDao;
         }
      }
   }

   @Override
   public final InstantSearchDao getInstantSearchDao() {
      // Same double-checked creation as getBillingDao.
      if (this.instantSearchDao != null) {
         return this.instantSearchDao;
      } else {
         synchronized(this) {
            if (this.instantSearchDao == null) {
               this.instantSearchDao = new InstantSearchDaoImpl(this);
            }
            return this.instantSearchDao;
         }
      }
   }

   @Override
   public final ThemeDao getThemeDao() {
      // Same double-checked creation as getBillingDao.
      if (this.themeDao != null) {
         return this.themeDao;
      } else {
         synchronized(this) {
            if (this.themeDao == null) {
               this.themeDao = new ThemeDao2(this);
            }
            return this.themeDao;
         }
      }
   }
}
