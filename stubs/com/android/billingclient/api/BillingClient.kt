// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here.
// There is no store behind it: it answers unpaid. Nothing is owned and no product is offered unless
// a test's own call puts it in ownedPurchases / offeredProducts or hands nextPurchase to the flow.
// Only the members the app calls are here.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingResult(val responseCode: Int = BillingClient.BillingResponseCode.OK, val debugMessage: String = "") {
    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"
}

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected() {}
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** A purchase as the store reports it: its JSON and signature. */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { a -> (0 until a.length()).map { a.getString(it) } }
            ?: listOfNotNull(json.optString("productId").takeIf { it.isNotEmpty() })
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val orderId: String? get() = json.optString("orderId").takeIf { it.isNotEmpty() }
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)
    val purchaseState: Int get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    /**
     * The library's PurchaseState also has UNSPECIFIED_STATE, 0, which is not defined here.
     */
    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
    override fun toString() = "Purchase. Json: $originalJson"
}

class ProductDetails(val productId: String, formattedPrice: String) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String)
    /**
     * Always set here; the library gives null for products with no one-time offer, such as
     * subscriptions.
     */
    val oneTimePurchaseOfferDetails = OneTimePurchaseOfferDetails(formattedPrice)
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String?) {
    class Builder {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token ?: throw IllegalArgumentException("Purchase token must be set"))
    }
    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            /**
             * Builds with "" for an unset id or type, where the library's builder throws
             * IllegalArgumentException.
             */
            fun build() = Product(id, type)
        }
        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }
    class Builder {
        private var products = listOf<Product>()
        fun setProductList(productList: List<Product>) = apply { products = productList }
        fun build() = QueryProductDetailsParams(products)
    }
    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails) {
        class Builder {
            private var details: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun build() = ProductDetailsParams(details!!)
        }
        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }
    class Builder {
        private var list = listOf<ProductDetailsParams>()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }
        fun build() = BillingFlowParams(list)
    }
    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Ignored here; the library's build throws unless pending purchases are enabled, and also
         * when there is no listener.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    private var ready = false

    fun isReady() = ready

    /** The stand-in's store is always reachable; owning nothing is what keeps it unpaid. */
    fun startConnection(listener: BillingClientStateListener) {
        // Setup finishes inside this call, whereas the library connects to the billing service and
        // answers later on the main thread.
        ready = true
        listener.onBillingSetupFinished(BillingResult())
    }

    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        if (!ready) return listener.onQueryPurchasesResponse(disconnected(), emptyList())
        // productType is ignored and the answer comes on the caller's thread; the library returns
        // only purchases of that type.
        listener.onQueryPurchasesResponse(BillingResult(), ownedPurchases.toList())
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!ready) return listener.onProductDetailsResponse(disconnected(), emptyList())
        val ids = params.productList.map { it.productId }
        listener.onProductDetailsResponse(BillingResult(), offeredProducts.filter { it.productId in ids })
    }

    /** Answers on the main thread, as the library does. */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val result = if (ready) BillingResult().also { acknowledgedTokens.add(params.purchaseToken!!) } else disconnected()
        if (Looper.myLooper() == Looper.getMainLooper()) listener.onAcknowledgePurchaseResponse(result)
        else Handler(Looper.getMainLooper()).post { listener.onAcknowledgePurchaseResponse(result) }
    }

    /** Without a purchase handed in by a test, the buyer backs out: USER_CANCELED, nothing bought. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!ready) return disconnected()
        // params are ignored and the listener runs before this call returns; the library opens a
        // purchase screen and reports later.
        val purchase = nextPurchase
        nextPurchase = null
        if (purchase == null) {
            purchasesUpdatedListener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        } else {
            ownedPurchases.add(purchase)
            purchasesUpdatedListener?.onPurchasesUpdated(BillingResult(), listOf(purchase))
        }
        return BillingResult()
    }

    private fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.")

    companion object {
        /** Test hooks of the stand-in: what the store holds. Empty unless a test fills them. */
        @JvmField val ownedPurchases = mutableListOf<Purchase>()
        @JvmField val offeredProducts = mutableListOf<ProductDetails>()
        @JvmField val acknowledgedTokens = mutableListOf<String>()
        @JvmField var nextPurchase: Purchase? = null

        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}
