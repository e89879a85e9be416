/*
 * Room row for instant_search, keyed by name. It holds a description, a url and the selected flag
 * that the DAO queries filter on.
 */
package app.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "instant_search")
data class InstantSearchEntity(
    @PrimaryKey @ColumnInfo(name = "name") @JvmField val name: String,
    @JvmField val desc: String,
    @JvmField val url: String,
    @JvmField val selected: Boolean,
)
