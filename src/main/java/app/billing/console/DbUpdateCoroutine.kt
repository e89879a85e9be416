package app.billing.console

import aris.hacker.launcher.database.AppDatabase
import app.database.BillingEntity

/**
 * Replaces the whole billing table with records; an empty list just clears it.
 */
suspend fun updateBillingDb(records: List<BillingEntity>) {
    AppDatabase.getInstance().billingDao().deleteAll()
    records.forEach {
        AppDatabase.getInstance().billingDao().insert(it)
    }
}
