/*
 * Robolectric tests that drive BillingManager through a BillingClient connection, purchase updates
 * and product lookups. They check four places the results land: the in-memory purchasedProducts
 * map, the "premium" flag in AppSettings, the billing table in AppDatabase, and PurchaseEvents
 * posted on the default EventBus. BillingClient's static lists and
 * BillingManager.purchasedProducts are shared process state, so they are emptied before every
 * test. Each test connects first, with startConnection and a BillingListener, and idles the main
 * looper before it relies on the connection.
 */
package app.billing.console

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.event.PurchaseEvent
import app.settings.AppSettings
import aris.hacker.launcher.database.AppDatabase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * Collects every PurchaseEvent delivered while this instance is registered; JUnit makes a new
     * instance per test, so each test starts with an empty list.
     */
    private val events = mutableListOf<PurchaseEvent>()

    @Subscribe
    fun onPurchaseEvent(event: PurchaseEvent) {
        events.add(event)
    }

    @Before
    fun reset() {
        // Preferences, the BillingClient lists, the purchase map and the database all outlive one
        // test, so each is emptied before registering for events.
        AppSettings.getSettings().edit().clear().commit()
        BillingClient.ownedPurchases.clear()
        BillingClient.offeredProducts.clear()
        BillingClient.acknowledgedTokens.clear()
        BillingManager.purchasedProducts.clear()
        // runBlocking makes the table deletion finish before the test body runs.
        runBlocking { AppDatabase.getInstance().billingDao().deleteAll() }
        EventBus.getDefault().register(this)
    }

    @After
    fun unregister() {
        // The default EventBus is a process-wide singleton, so an instance left registered would
        // keep receiving later tests' events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds a Purchase from JSON with signature "sig". products is spliced raw into the
     * productIds array, and extra is appended after orderId, so it must begin with a comma. For
     * example, purchase("\"a\"", "t", ",\"acknowledged\":true") yields ids ["a"], token t, orderId
     * GPA.t and acknowledged true.
     */
    private fun purchase(products: String, token: String, extra: String = "") =
        Purchase("{\"productIds\":[$products],\"purchaseToken\":\"$token\",\"purchaseTime\":1700000000000,\"orderId\":\"GPA.$token\"$extra}", "sig")

    /**
     * Polls for up to 5 seconds, idling the main looper on each pass so posted work runs, then
     * sleeping 10 ms; the final assertTrue fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun ownedPurchasesBecomeEntitiesAndTheBillingTable() {
        BillingClient.ownedPurchases.add(purchase("\"single_theme_7\",\"premium\"", "tok1"))

        // One owned purchase carries two product ids, and the assertions expect an entity for each
        // id, both with the same token, time and orderId.
        BillingManager.billingClient.startConnection(BillingListener())
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(BillingManager.isBillingReady)
        val entity = BillingManager.getPurchase("single_theme_7")!!
        assertEquals("tok1", entity.purchaseToken)
        assertEquals(1700000000000L, entity.purchaseTime)
        assertEquals("GPA.tok1", entity.orderId)
        // Owning "premium" both adds it to the map and sets the "premium" preference.
        assertTrue(BillingManager.purchasedProducts.containsKey("premium"))
        assertTrue(AppSettings.getSettings().getBoolean("premium", false))
        // The table write completes asynchronously, so it is polled for rather than asserted at
        // once.
        waitFor { runBlocking { AppDatabase.getInstance().billingDao().getAllEntities() }.map { it.productId }.toSet() == setOf("single_theme_7", "premium") }

        // The cached table is what queryPurchases loads on the next start.
        BillingManager.purchasedProducts.clear()
        runBlocking { BillingManager.queryPurchases() }
        // The map was cleared, so this entity can only have come from the table.
        assertEquals("tok1", BillingManager.getPurchase("premium")!!.purchaseToken)
    }

    @Test
    fun theUnpaidAnswerKeepsAPremiumThemeLocked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        BillingManager.billingClient.startConnection(BillingListener())
        shadowOf(Looper.getMainLooper()).idle()

        // The callback receives the details found; with offeredProducts empty, the list is empty.
        var offered: List<*>? = null
        runBlocking { BillingManager.getProductDetailsList(listOf("single_theme_7", "premium")) { offered = it } }
        assertEquals(0, offered!!.size)
        // A purchase attempt before any details are known; the assertions below expect it to
        // change nothing.
        BillingManager.purchase(activity, "single_theme_7")

        // Even with the product on offer, the store's buyer backs out: nothing is owned.
        BillingClient.offeredProducts.add(ProductDetails("single_theme_7", "$0.99"))
        runBlocking { BillingManager.getProductDetailsList(listOf("single_theme_7")) {} }
        // getProductInfo answers from the details cached by the preceding getProductDetailsList
        // call.
        assertEquals("$0.99", BillingManager.getProductInfo("single_theme_7")!!.price)
        BillingManager.purchase(activity, "single_theme_7")
        shadowOf(Looper.getMainLooper()).idle()

        // Neither purchase attempt owns, unlocks, acknowledges or announces anything.
        assertNull(BillingManager.getPurchase("single_theme_7"))
        assertFalse(AppSettings.getSettings().getBoolean("premium", false))
        assertTrue(BillingClient.acknowledgedTokens.isEmpty())
        assertTrue(events.isEmpty())
    }

    @Test
    fun onlyUnacknowledgedCompletedPurchasesAreAcknowledgedAndSaved() {
        BillingManager.billingClient.startConnection(BillingListener())
        shadowOf(Looper.getMainLooper()).idle()

        // Of the three purchases, only the unacknowledged one without the purchaseState of 4 is
        // acknowledged, saved and announced. The already acknowledged one is not saved.
        MiscHelpers.onPurchasesUpdated(BillingResult(), listOf(
            purchase("\"single_theme_3\"", "new", ",\"acknowledged\":false"),
            purchase("\"single_theme_4\"", "done", ",\"acknowledged\":true"),
            purchase("\"single_theme_5\"", "pending", ",\"acknowledged\":false,\"purchaseState\":4")
        ))

        // Acknowledging and saving run asynchronously, so the test waits for both the event and
        // the entity.
        waitFor { events.isNotEmpty() && BillingManager.getPurchase("single_theme_3") != null }
        assertEquals(listOf("new"), BillingClient.acknowledgedTokens)
        assertEquals("single_theme_3", events.single().productId)
        assertTrue(events.single().success)
        assertNull(BillingManager.getPurchase("single_theme_4"))
        assertNull(BillingManager.getPurchase("single_theme_5"))

        // With a USER_CANCELED result, the purchases passed are ignored. The 100 ms sleep gives
        // any stray work time to acknowledge before the list is checked again.
        MiscHelpers.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), listOf(purchase("\"premium\"", "c", ",\"acknowledged\":false")))
        Thread.sleep(100)
        assertEquals(listOf("new"), BillingClient.acknowledgedTokens)
    }
}
