/*
 * Wraps the billing client and the app's record of owned products. getProductDetailsList must run
 * before purchase or getProductInfo, because both look up the details it stores. Without an entry,
 * purchase returns silently and getProductInfo returns null. Purchase updates from the store go to
 * MiscHelpers. Acknowledgement answers come back through onAcknowledged, which saves owned
 * products, sets the premium preference and posts one PurchaseEvent per product.
 */
package app.billing.console

import android.app.Activity
import android.content.Context
import app.core.AppContextHolder
import app.database.BillingEntity
import app.event.PurchaseEvent
import app.settings.AppSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The app's one billing facade: the client, the owned products (from the store and the billing
 * table) and the product details last queried.
 */
object BillingManager {
    /**
     * Built once from the application context; every purchase update from the store is passed to
     * MiscHelpers.onPurchasesUpdated.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(AppContextHolder.instance)
        .setListener { billingResult, purchases -> MiscHelpers.onPurchasesUpdated(billingResult, purchases) }
        .enablePendingPurchases()
        .build()

    /**
     * Handed to purchase queries; each answer goes to PurchaseAndLibraryParser.handlePurchases.
     */
    val purchasesListener = PurchasesResponseListener { billingResult, purchases ->
        PurchaseAndLibraryParser.handlePurchases(billingResult, purchases)
    }

    /**
     * Starts false and is set from outside this object; supported only reads it.
     */
    var isBillingReady = false

    /** Billing can be offered once the client has connected. */
    val supported get() = isBillingReady

    /** Owned products by product id. */
    @JvmField
    val purchasedProducts = mutableMapOf<String, BillingEntity>()

    /**
     * Filled only by getProductDetailsList; an entry stays until a later query for the same id
     * replaces it.
     */
    private val productDetails = mutableMapOf<String, ProductDetails>()

    class ProductInfo(val productId: String, val price: String)

    @JvmStatic
    fun toEntity(productId: String, purchase: Purchase) =
        BillingEntity(productId, purchase.purchaseTime, purchase.purchaseToken, purchase.orderId)

    fun getPurchase(productId: String) = purchasedProducts[productId]

    /**
     * Null when the product's details were never queried.
     */
    fun getProductInfo(productId: String) =
        productDetails[productId]?.let { ProductInfo(productId, it.oneTimePurchaseOfferDetails.formattedPrice) }

    /** Loads the purchases cached in the billing table. */
    suspend fun queryPurchases() = StartConnectionCoroutine().run()

    /** Queries the in-app products in skuList, keeps their details and hands the list to callback. */
    suspend fun getProductDetailsList(skuList: List<String>, callback: (List<*>) -> Unit) {
        // Every id is queried as a one-time in-app product.
        val products = skuList.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.INAPP).build()
        }
        val list = QueryProductCoroutine(QueryProductDetailsParams.newBuilder().setProductList(products)).run()
        // The details are stored before the callback runs, so the callback can already start a
        // purchase of any listed product.
        list.forEach { productDetails[it.productId] = it }
        callback(list)
    }

    /** Starts the store's purchase flow for a product whose details were queried; needs an Activity. */
    @JvmStatic
    fun purchase(context: Context, productId: String) {
        // A context that is not an Activity, or a product that was never queried, makes the call
        // return without starting a flow.
        val activity = context as? Activity ?: return
        val details = productDetails[productId] ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    /** The unlock checks read the "premium" preference; owning the premium product sets it. */
    @JvmStatic
    fun rememberPremium(productId: String) {
        // Only the id "premium" sets the flag; any other id leaves the settings alone.
        if (productId == "premium") AppSettings.getSettings().edit().putBoolean("premium", true).apply()
    }

    /** Acknowledge answer: an acknowledged purchase is saved as owned; either way it is posted. */
    fun onAcknowledged(billingResult: BillingResult, purchase: Purchase) {
        val success = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        // Each product in the purchase is handled on its own. For products ["premium"] with an OK
        // answer, the flag is set, the entity is saved on IO and PurchaseEvent("premium", true) is
        // posted. With any other code, only PurchaseEvent("premium", false) is posted.
        for (productId in purchase.products) {
            if (success) {
                rememberPremium(productId)
                CoroutineScope(Dispatchers.IO).launch { SaveProductCoroutine(toEntity(productId, purchase)).run() }
            }
            EventBus.getDefault().post(PurchaseEvent(productId, success))
        }
    }
}
