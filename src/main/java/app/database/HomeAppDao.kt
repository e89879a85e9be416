/*
 * Room access to the home_app table, keyed by package name. It can list every item, check whether
 * a package is present with an EXISTS query, delete one package, or insert one item.
 */
package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HomeAppDao {

    @Query("SELECT * FROM home_app")
    suspend fun getAll(): List<HomeAppItem>

    @Query("SELECT EXISTS(SELECT 1 FROM home_app WHERE packageName = :packageName)")
    suspend fun exists(packageName: String): Boolean

    @Query("DELETE FROM home_app WHERE packageName = :packageName")
    suspend fun deleteByPackage(packageName: String)

    /**
     * Inserting a packageName that is already stored replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: HomeAppItem)
}
