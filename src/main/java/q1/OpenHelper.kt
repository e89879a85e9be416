package q1

import java.io.IOException
import u1.SupportSQLiteDatabase
import u1.SupportSQLiteOpenHelper

/**
 * An open helper whose database operations are not supported.
 */
class OpenHelper : SupportSQLiteOpenHelper, RoomOpenDelegate {
    /**
     * No delegate; every other member throws a NullPointerException when used.
     */
    override val delegate: SupportSQLiteOpenHelper? = null
    override val writableDatabase: SupportSQLiteDatabase
        get() = throw null!!

    override fun close() {
        throw null!!
    }
    override val databaseName: String?
        get() = throw null!!
    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw null!!
    }

    class Connection: SupportSQLiteDatabase {
        @Throws(IOException::class)
        override fun close() {
            throw null!!
        }
    }
}
