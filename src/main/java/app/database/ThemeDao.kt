package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import aris.hacker.launcher.database.ThemeEntity

/**
 * Room DAO for the theme table; inserting a theme whose primary key already exists replaces the
 * stored row.
 */
@Dao
interface ThemeDao {

    @Query("SELECT * FROM theme ORDER BY updatedAt DESC")
    suspend fun getAllThemes(): List<ThemeEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTheme(theme: ThemeEntity)

    /**
     * Removes the theme with this id.
     */
    @Query("DELETE FROM theme WHERE id = :id")
    suspend fun deleteById(id: Int)
}
