/*
 * Room access to the instant_search table, keyed by name. A selected flag splits the rows into two
 * observable groups. The suspend calls read, look up, insert and delete rows. The two LiveData
 * queries are re-run by Room whenever the table changes, so setSelected moves a row from one list
 * to the other.
 */
package app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface InstantSearchDao {

    @Query("SELECT * FROM instant_search")
    suspend fun getAll(): List<InstantSearchEntity>

    @Query("SELECT EXISTS(SELECT 1 FROM instant_search WHERE name = :name)")
    suspend fun exists(name: String): Boolean

    /**
     * Room stores Booleans as integers, so 0 matches rows whose selected is false.
     */
    @Query("SELECT * FROM instant_search WHERE selected = 0")
    fun getUnselectedSearches(): LiveData<List<InstantSearchEntity>>

    @Query("SELECT * FROM instant_search WHERE selected = 1")
    fun getSelectedSearches(): LiveData<List<InstantSearchEntity>>

    /**
     * Returns null when no row has this name.
     */
    @Query("SELECT * FROM instant_search WHERE name = :name LIMIT 1")
    suspend fun findByName(name: String): InstantSearchEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(entity: InstantSearchEntity)

    /**
     * Changes no rows when the name is absent.
     */
    @Transaction
    @Query("UPDATE instant_search SET selected = :selected WHERE name = :name")
    suspend fun setSelected(name: String, selected: Boolean)

    @Transaction
    @Query("DELETE FROM instant_search WHERE name = :name")
    suspend fun deleteByName(name: String)

    /**
     * This uses the default ABORT conflict strategy, so inserting a name that already exists
     * throws, unlike insertOrReplace.
     */
    @Insert
    suspend fun insert(entity: InstantSearchEntity)
}
