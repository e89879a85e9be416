package app.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * packageName is the primary key, so each package appears at most once.
 */
@Entity(tableName = "home_apps")
data class HomeAppItem(
    @PrimaryKey
    val packageName: String,
    val name: String,
)
