package app.billing.console

import aris.hacker.launcher.database.AppDatabase
import app.database.BillingEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Replaces the whole billing table with records; an empty list just clears it.
 */
suspend fun updateBillingDb(records: List<BillingEntity>) {
    AppDatabase.getInstance().billingDao().deleteAll()
    records.forEach {
        AppDatabase.getInstance().billingDao().insert(it)
    }
}

/** The table update as a coroutine block that Java code can launch. */
class DbUpdateCoroutine(private val records: List<BillingEntity>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateBillingDb(records)
}
