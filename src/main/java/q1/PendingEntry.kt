/*
 * Holds two untyped values; the secondary constructor pairs a database with an empty
 * identity-based set.
 */
package q1

import androidx.room.RoomDatabase
import java.util.Collections
import java.util.IdentityHashMap

class PendingEntry(val first: Any?, val second: Any?) {

    constructor(database: RoomDatabase): this(database, Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>()))
}
