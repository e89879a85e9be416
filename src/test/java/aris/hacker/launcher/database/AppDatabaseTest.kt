/*
 * Exercises the app's Room database through its DAOs. Home apps, instant searches, themes and
 * billing rows are inserted, queried, replaced and deleted. LiveData queries are read by observing
 * them and idling the main looper. The seeded themes are polled for, since they may not be stored
 * yet when a test runs. A version 1 file built by hand is opened through a second Room builder to
 * check the migrations up to version 4.
 */
package aris.hacker.launcher.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.BillingEntity
import app.database.HomeAppItem
import app.database.InstantSearchEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The jobs run through AppDatabase.getInstance(), the one database the app opens. It outlives a
 * single test, so each test uses its own keys.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * The empty observeForever observer makes the LiveData active, so Room runs the query. Its
     * result is posted to the main looper, which is idled up to 500 times with 10 ms sleeps, about
     * five seconds, before the test fails.
     */
    private fun <T> LiveData<T>.await(): T {
        observeForever { }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @Test
    fun homeAppsAreAddedListedAndRemoved() = runBlocking {
        val dao = AppDatabase.getInstance().homeAppDao()
        dao.insert(HomeAppItem("com.example.mail", "Mail"))

        assertEquals(true, dao.exists("com.example.mail"))
        assertTrue(HomeAppItem("com.example.mail", "Mail") in dao.getAll())
        // packageName is the table's primary key, as the version 1 schema below shows. A second
        // row for the same package makes insert throw rather than replace.
        try {
            dao.insert(HomeAppItem("com.example.mail", "Mail 2"))
            fail("a second row for one package is refused")
        } catch (e: SQLiteConstraintException) {
        }

        dao.deleteByPackage("com.example.mail")
        assertEquals(false, dao.exists("com.example.mail"))
    }

    @Test
    fun instantSearchesAreStoredFoundAndSplitBySelection() = runBlocking {
        val dao = AppDatabase.getInstance().instantSearchDao()
        val web = InstantSearchEntity("web", "Web search", "https://search.example/?q=", true)
        val wiki = InstantSearchEntity("wiki", "Wiki", "https://wiki.example/", false)
        dao.insert(web)
        dao.insert(wiki)

        assertEquals(true, dao.exists("web"))
        assertEquals(wiki, dao.findByName("wiki"))
        assertTrue(web in dao.getAll())
        // The selected and unselected queries split rows on the last constructor argument: web is
        // true and wiki is false.
        val visible = dao.getSelectedSearches().await()
        val hidden = dao.getUnselectedSearches().await()
        assertTrue(web in visible && wiki !in visible)
        assertTrue(wiki in hidden && web !in hidden)

        // insertOrReplace overwrites the row with the same name, so only the description changes.
        dao.insertOrReplace(web.copy(desc = "Search"))
        assertEquals("Search", dao.findByName("web")!!.desc)
        dao.deleteByName("wiki")
        assertNull(dao.findByName("wiki"))
        assertFalse(dao.exists("wiki")!!)
    }

    @Test
    fun themesAreListedNewestFirst() = runBlocking {
        val dao = AppDatabase.getInstance().themeDao()
        dao.insertTheme(ThemeEntity(101, "drawable://old", "{}", 1000L, 1))
        dao.insertTheme(ThemeEntity(102, "drawable://new", "{}", 2000L, 1))

        val ids = ThemeEntity.loadAll(ApplicationProvider.getApplicationContext()).map { it.id }
        // 102 (time 2000) must come before 101 (time 1000). If either is missing, indexOf gives
        // -1, and either 102 falls outside the range or the range 0 until -1 is empty, so the
        // check fails.
        assertTrue(ids.indexOf(102) in 0 until ids.indexOf(101))
    }

    @Test
    fun aThemeInsertedUnderAStoredIdReplacesIt() = runBlocking {
        val dao = AppDatabase.getInstance().themeDao()
        dao.insertTheme(ThemeEntity(103, "drawable://first", "{}", 1000L, 1))
        // The second insert under id 103 replaces the first. single would throw if both rows were
        // kept.
        dao.insertTheme(ThemeEntity(103, "drawable://second", "{}", 3000L, 1))
        assertEquals("drawable://second", dao.getAllThemes().single { it.id == 103 }.preview)
    }

    @Test
    fun initialThemesAreSeeded() = runBlocking {
        val dao = AppDatabase.getInstance().themeDao()
        // Polls about five seconds for theme ids 1 and 2 and returns from runBlocking as soon as
        // both are stored.
        repeat(500) {
            if (dao.getAllThemes().map { it.id }.containsAll(listOf(1, 2))) return@runBlocking
            Thread.sleep(10)
        }
        fail("the themes of res/raw/initial_themes.json are not stored")
    }

    @Test
    fun billingInsertReplacesTheProductRow() = runBlocking {
        val dao = AppDatabase.getInstance().billingDao()
        dao.insert(BillingEntity("premium", 100L, "token-1", null))
        dao.insert(BillingEntity("single_theme_7", 200L, "token-2", "order-2"))
        // The second premium row replaces the first in full, orderId included, so two rows remain.
        dao.insert(BillingEntity("premium", 300L, "token-3", "order-3"))

        assertEquals(
            listOf(
                BillingEntity("premium", 300L, "token-3", "order-3"),
                BillingEntity("single_theme_7", 200L, "token-2", "order-2"),
            ),
            dao.getAllEntities()
        )
        dao.deleteAll()
        assertEquals(emptyList<BillingEntity>(), dao.getAllEntities())
    }

    @Test
    fun versionOneDatabaseIsMigratedToFour() = runBlocking {
        // The app's singleton is already open in this process, so the same builder opens another
        // file; AppDatabase_Impl hands Room the three migrations.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The file is written with the plain SQLite API: only the home_app table, one row, and the
        // schema version set to 1.
        val file = context.getDatabasePath("old_database")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `home_app` (`packageName` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`packageName`))")
            execSQL("INSERT INTO home_app VALUES ('com.example.clock', 'Clock')")
            version = 1
            close()
        }

        // Opening the file through Room runs the migrations. The old row survives, the tables
        // added later accept writes, and the file's version becomes 4.
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "old_database").build()
        assertEquals(listOf(HomeAppItem("com.example.clock", "Clock")), db.homeAppDao().getAll())
        db.instantSearchDao().insert(InstantSearchEntity("maps", "Maps", "https://maps.example/", true))
        db.themeDao().insertTheme(ThemeEntity(1, "", "{}", 0L, 1))
        db.billingDao().insert(BillingEntity("premium", 1L, "token", null))
        assertEquals(4, db.openHelper.readableDatabase.version)
        db.close()
    }
}
