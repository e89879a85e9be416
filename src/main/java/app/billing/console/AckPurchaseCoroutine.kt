package app.billing.console

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2
import wc.c0_2

class AckPurchaseCoroutine(
    private val ackListener: r3.a_2.a_3,
    private val purchase: Purchase
) {

    fun run() {
        val client = BillingManager.billingClient

        // A missing token fails fast before any client call. An empty token passes here and is
        // rejected below.
        val purchaseToken = ackListener.a
            ?: throw IllegalArgumentException("Purchase token must be set")
        val acknowledgePurchaseParams = r3.a_2().apply {
            a = purchaseToken
        }
        val listener = b5.m_2(0, purchase)

        // The checks run in order: connection, token, then client support. The first one that
        // fails decides the result given to the listener.
        if (!client.Z()) {
            client.g.c(c0_2.p(2, 3, b_2.j))
            listener.a(b_2.j)
        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
            com.google.android.gms.internal.play_billing.p.e("BillingClient", "Please provide a valid purchase token.")
            client.g.c(c0_2.p(26, 3, b_2.g))
            listener.a(b_2.g)
        } else if (!client.m) {
            client.g.c(c0_2.p(27, 3, b_2.b))
            listener.a(b_2.b)
        } else if (client.e0(
                r3.l_2(0, client, acknowledgePurchaseParams, listener), 30000L, r3.w_2(client, 0, listener), client.a0()
            ) == null
        ) {
            // When e0 returns null, the result from c0() is logged and handed to the listener.
            val result = client.c0()
            client.g.c(c0_2.p(25, 3, result))
            listener.a(result)
        }
    }
}
