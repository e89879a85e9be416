/*
 * Room entity for one billing row, keyed by productId. It stores the purchase time, the purchase
 * token and a nullable order id. @JvmField exposes each column as a plain field to Java callers.
 */
package app.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "billing")
data class BillingEntity(
    @PrimaryKey
    @ColumnInfo(name = "productId")
    @JvmField val productId: String,

    @ColumnInfo(name = "purchaseTime")
    @JvmField val purchaseTime: Long,

    @ColumnInfo(name = "purchaseToken")
    @JvmField val purchaseToken: String,

    @ColumnInfo(name = "orderId")
    @JvmField val orderId: String?,
)
