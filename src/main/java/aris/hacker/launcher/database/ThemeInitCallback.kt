/*
 * Room callback that copies the bundled themes into the theme table. onCreate and onOpen each
 * launch work on a shared IO scope through OnCreateCoroutine or OnOpenCoroutine.
 * fillWithInitialThemes holds a shared Mutex while it inserts every bundled theme whose id is not
 * yet stored.
 */
package aris.hacker.launcher.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.AppContextHolder
import app.database.OnCreateCoroutine
import app.database.OnOpenCoroutine
import hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray

/**
 * Seeds the theme table with the themes of res/raw/initial_themes.json when the database is
 * created or opened (OnCreateCoroutine, OnOpenCoroutine). Themes already stored are kept.
 */
class ThemeInitCallback : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        scope.launch { OnCreateCoroutine(this@ThemeInitCallback).seedThemes() }
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        scope.launch { OnOpenCoroutine(this@ThemeInitCallback).seedThemes() }
    }

    /**
     * The lock makes runs take turns, so a run reads the stored ids only after an earlier run's
     * inserts; otherwise two runs could both insert the same missing id.
     */
    suspend fun fillWithInitialThemes() = lock.withLock {
        val dao = AppDatabase.instance.themeDao()
        // Only ids are compared, so a stored theme is never updated from the file: with ids 1 and
        // 3 stored and 1, 2, 3 bundled, only 2 is inserted.
        val stored = dao.getAllThemes().map { it.id }
        val text = AppContextHolder.instance.resources.openRawResource(R.raw.initial_themes).bufferedReader().use { it.readText() }
        val themes = JSONArray(text)
        for (i in 0 until themes.length()) {
            val theme = themes.getJSONObject(i)
            if (theme.getInt("id") in stored) continue
            dao.insertTheme(
                ThemeEntity(
                    theme.getInt("id"), theme.getString("preview"), theme.getJSONObject("configs").toString(),
                    theme.getLong("updatedAt"), theme.getInt("minVersion")
                )
            )
        }
    }

    private companion object {
        /**
         * SupervisorJob keeps one failed launch from cancelling the scope for the launches that
         * follow.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val lock = Mutex()
    }
}
