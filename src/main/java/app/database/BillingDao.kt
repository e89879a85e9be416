/*
 * Room data access for the billing table. The suspend queries read every row, delete one row by
 * productId or clear the whole table, and insert or update a BillingEntity.
 */
package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface BillingDao {

    @Query("SELECT * FROM billing")
    suspend fun getAllEntities(): List<BillingEntity>

    @Query("DELETE FROM billing WHERE productId = :productId")
    suspend fun deleteByProductId(productId: String)

    /**
     * If a row with the same productId already exists, it is replaced rather than rejected,
     * because productId is the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: BillingEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entity: BillingEntity)

    @Query("DELETE FROM billing")
    suspend fun deleteAll()

    @Transaction
    suspend fun insertOrUpdate(entity: BillingEntity) {
        deleteByProductId(entity.productId)
        update(entity)
    }
}
