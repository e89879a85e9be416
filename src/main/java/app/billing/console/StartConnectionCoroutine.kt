/*
 * Fills BillingManager's purchase map from every stored billing entity, keyed by product ID. A
 * later duplicate overwrites an earlier one.
 */
package app.billing.console

import aris.hacker.launcher.database.AppDatabase

class StartConnectionCoroutine {

    suspend fun run() {
        val db = AppDatabase.instance.billingDao()
        val items = db.getAllEntities()
        for (item in items) {
            BillingManager.purchasedProducts[item.productId] = item
        }
    }
}
