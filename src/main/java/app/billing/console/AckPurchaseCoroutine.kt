package app.billing.console

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope

class AckPurchaseCoroutine(
    private val ackListener: AcknowledgePurchaseParams.Builder,
    private val purchase: Purchase
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        val client = BillingManager.billingClient

        // A missing token fails fast before any client call.
        val acknowledgePurchaseParams = ackListener.build()

        // The client reports its result, success or failure, to BillingManager.
        client.acknowledgePurchase(acknowledgePurchaseParams) { BillingManager.onAcknowledged(it, purchase) }
    }
}
