package q1

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Executes a shared statement for an entity:
 * - acquires the statement,
 * - binds the entity by calling [bind],
 * - executes the statement,
 * - and releases the statement.
 *
 * @param T Type of the entity.
 * @property database The database to execute the statement against.
 */
abstract class EntityInsertionAdapter<in T>(database: RoomDatabase) :
    SharedSQLiteStatement(database) {

    /**
     * Binds the [entity] to the [statement].
     *
     * @param statement The statement to bind to.
     * @param entity The entity to bind.
     */
    abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    /**
     * Acquires, binds and executes the shared statement for one entity.
     */
    fun insert(entity: T) {
        val stmt = acquire()
        try {
            bind(stmt, entity)
            stmt.execute()
        } finally {
            release(stmt)
        }
    }

}
