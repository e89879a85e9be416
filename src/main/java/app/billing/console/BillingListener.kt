/*
 * Connects billing setup to the app's billing state. When setup reports OK, it launches a
 * main-thread coroutine that asks BillingManager for the "premium" product details and queries
 * owned in-app purchases, passing the results to BillingManager.purchasesListener.
 */
package app.billing.console

import android.util.Log
import app.imageloader.DebugFlags
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingListener : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (DebugFlags.enabled) {
            Log.d("BillingUtil", "onBillingSetupFinished " + billingResult)
        }

        // Any other response code leaves isBillingReady untouched and starts no queries.
        if (billingResult.responseCode == 0) { // 0 = RESPONSE_OK
            CoroutineScope(Dispatchers.Main).launch {
                BillingManager.getProductDetailsList(listOf("premium"), ListIgnoreCallback)
                // Query owned in-app purchases and hand the result to the purchases listener
                val client = BillingManager.billingClient
                val purchasesListener = BillingManager.purchasesListener
                client.queryPurchasesAsync(BillingClient.ProductType.INAPP, purchasesListener)
            }
            // This is set right after launch, so it can read true before either query has been
            // issued.
            BillingManager.isBillingReady = true
        }
    }

    /**
     * This only logs; no reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {
        if (DebugFlags.enabled) {
            Log.d("BillingUtil", "onBillingServiceDisconnected")
        }
    }
}
