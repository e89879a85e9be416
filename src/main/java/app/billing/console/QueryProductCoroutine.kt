package app.billing.console

import com.android.billingclient.api.b_2
import kotlinx.coroutines.CompletableDeferred
import wc.c0_2
import java.util.ArrayList

/**
 * Each failure branch passes an error result with an empty list to the listener before run() waits
 * on the deferred.
 */
class QueryProductCoroutine(private val params: r3.i_2.a_2) {
    suspend fun run(): Any? {
        val client = BillingManager.billingClient
        val productParams = r3.i_2(params)
        val deferred = CompletableDeferred<Any?>()
        val listener = r3.c_2(deferred)

        // When not connected, the query is reported as failed rather than attempted.
        if (!client.Z()) {
            client.g.c(c0_2.p(2, 7, b_2.j))
            listener.a(b_2.j, ArrayList())
        } else if (!client.q) {
            com.google.android.gms.internal.play_billing.p.e(
                "BillingClient",
                "Querying product details is not supported."
            )
            client.g.c(c0_2.p(20, 7, b_2.o))
            listener.a(b_2.o, ArrayList())
        } else if (client.e0(
                r3.z(client, productParams, listener), 30000L, r3.a0_2(client, 0, listener), client.a0()
            ) == null
        ) {
            // When e0 returns null, the result from c0() is logged and handed to the listener.
            val result = client.c0()
            client.g.c(c0_2.p(25, 7, result))
            listener.a(result, ArrayList())
        }
        // Wait for the listener to deliver the product details
        return deferred.await()
    }
}
