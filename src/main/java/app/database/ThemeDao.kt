package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import aris.hacker.launcher.database.ThemeEntity

/**
 * Room DAO for the themes table; inserting a theme whose primary key already exists replaces the
 * stored row.
 */
@Dao
interface ThemeDao {

    @Query("SELECT * FROM themes ORDER BY versionCode ASC, versionName ASC")
    suspend fun getAllThemes(): List<ThemeEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTheme(theme: ThemeEntity)

    /**
     * Removes every theme sharing this versionCode, not just one row.
     */
    @Query("DELETE FROM themes WHERE versionCode = :versionCode")
    suspend fun deleteByVersion(versionCode: Int)
}
