package app.billing.console

import android.text.TextUtils
import android.util.Log
import app.billing.client.BillingSetupListener
import app.billing.client.PurchasesTimeoutTask
import app.billing.client.QueryPurchasesTask
import app.coroutines.BillingLogEvents
import app.imageloader.DebugFlags
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.b_2
import com.google.android.gms.internal.play_billing.i_2
import com.google.android.gms.internal.play_billing.p
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Connection callbacks for the billing client; only a successful setup starts the purchase queries
 * and marks billing ready.
 */
class BillingListener : BillingSetupListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (DebugFlags.enabled) {
            Log.d("BillingUtil", "onBillingSetupFinished " + billingResult)
        }

        // Any other response code leaves isBillingReady unchanged and starts no query.
        if (billingResult.responseCode == 0) { // 0 = RESPONSE_OK
            // launch returns at once, so isBillingReady is set before either query in this block
            // has run.
            CoroutineScope(Dispatchers.Main).launch {
                BillingManager.getPurchases(listOf("premium"), ProductQueryCallback)
                // Query owned in-app purchases and hand the result to the purchases listener
                val client = BillingManager.billingClient
                val purchasesListener = BillingManager.purchasesListener
                // Each branch that starts no query still calls onPurchasesResponse, so the
                // listener hears back either way.
                if (!client.isReady()) {
                    val result = b_2.j
                    client.logger.log(BillingLogEvents.create(2, 9, result))
                    purchasesListener.onPurchasesResponse(result, i_2.e)
                } else if (TextUtils.isEmpty("inapp")) {
                    p.e("BillingClient", "Please provide a valid product type.")
                    val result = b_2.e
                    client.logger.log(BillingLogEvents.create(50, 9, result))
                    purchasesListener.onPurchasesResponse(result, i_2.e)
                } else if (client.runAsync(
                        QueryPurchasesTask(client, "inapp", purchasesListener),
                        30000L,
                        PurchasesTimeoutTask(client, 0, purchasesListener),
                        client.callbackHandler()
                    ) == null
                ) {
                    // A null from runAsync means the query and its 30000 ms timeout were not
                    // scheduled, so the connection result is reported instead.
                    val result = client.connectionResult()
                    client.logger.log(BillingLogEvents.create(25, 9, result))
                    purchasesListener.onPurchasesResponse(result, i_2.e)
                }
            }
            BillingManager.isBillingReady = true
        }
    }

    override fun onBillingServiceDisconnected() {
        if (DebugFlags.enabled) {
            Log.d("BillingUtil", "onBillingServiceDisconnected")
        }
    }
}
