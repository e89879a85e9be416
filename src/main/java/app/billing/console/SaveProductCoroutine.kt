/*
 * Inserts a purchased product into the database, then caches it in BillingManager under its
 * product ID.
 */
package app.billing.console

import aris.hacker.launcher.database.AppDatabase
import app.database.BillingEntity

class SaveProductCoroutine(private val product: BillingEntity) {
    suspend fun run() {
        val db = AppDatabase.instance.billingDao()
        db.insert(product)
        BillingManager.purchasedProducts[product.productId] = product
    }
}
