package app.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * productId is the primary key, so the table holds one row per product; orderId may be null.
 */
@Entity(tableName = "billing")
data class BillingEntity(
    @PrimaryKey
    @ColumnInfo(name = "productId")
    val productId: String,

    @ColumnInfo(name = "purchaseTime")
    val purchaseTime: Long,

    @ColumnInfo(name = "purchaseToken")
    val purchaseToken: String,

    @ColumnInfo(name = "orderId")
    val orderId: String?,
)
