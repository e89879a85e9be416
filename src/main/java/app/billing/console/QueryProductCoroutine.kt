package app.billing.console

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

/**
 * A failed query hands an empty list to the listener, so run() always gets a list back.
 */
class QueryProductCoroutine(private val params: QueryProductDetailsParams.Builder) {
    suspend fun run(): List<ProductDetails> {
        val client = BillingManager.billingClient
        val productParams = params.build()
        val deferred = CompletableDeferred<List<ProductDetails>>()

        client.queryProductDetailsAsync(productParams) { _, productDetailsList ->
            deferred.complete(productDetailsList)
        }
        // Wait for the listener to deliver the product details
        return deferred.await()
    }
}
