/*
 * Room row for the home_app table, one per packageName, carrying a name.
 */
package app.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "home_app")
data class HomeAppItem(
    @PrimaryKey
    @JvmField val packageName: String,
    @JvmField val name: String,
)
