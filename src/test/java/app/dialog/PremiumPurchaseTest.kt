/*
 * Tests PremiumPurchaseCheck and PremiumDialog against BillingManager. connect empties the shared
 * billing lists, the purchase map and preferences, clears nextPurchase, connects the client and
 * registers for PurchaseEvents. While nextPurchase is null, a purchase flow ends with nothing
 * bought. The check reports a PremiumResult through its callback, and the dialog reports the
 * chosen plan through onPlanSelected and closes when a successful PurchaseEvent arrives.
 */
package app.dialog

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.billing.console.BillingListener
import app.billing.console.BillingManager
import app.event.PurchaseEvent
import app.premium.PremiumResult
import app.settings.AppSettings
import aris.hacker.launcher.ui.base.BaseDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import hacker.launcher.R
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
import org.robolectric.shadows.ShadowDialog

/** A locked theme's purchase check, begun behind the billing stand-in's unpaid answer. */
@RunWith(RobolectricTestRunner::class)
class PremiumPurchaseTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<PurchaseEvent>()
    /**
     * Every PremiumResult reported by the check or by the dialog's onPlanSelected, in order.
     */
    private val results = mutableListOf<PremiumResult>()

    @Subscribe
    fun onPurchaseEvent(event: PurchaseEvent) {
        events.add(event)
    }

    @Before
    fun connect() {
        AppSettings.getSettings().edit().clear().commit()
        BillingClient.offeredProducts.clear()
        BillingClient.ownedPurchases.clear()
        BillingClient.nextPurchase = null
        BillingManager.purchasedProducts.clear()
        BillingManager.billingClient.startConnection(BillingListener())
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().register(this)
    }

    @After
    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows a loading dialog, runs the check for both products with single_theme_7 as the target,
     * then idles. The dialog is returned so the caller can see whether it was dismissed.
     */
    private fun check(): BaseDialog {
        val loading = BaseDialog(activity)
        loading.show()
        runBlocking { PremiumPurchaseCheck(listOf("single_theme_7", "premium"), loading, { results.add(it) }, activity, "single_theme_7").invoke() }
        shadowOf(Looper.getMainLooper()).idle()
        return loading
    }

    @Test
    fun withNothingOnOfferTheCheckAnswersNoneAndWithPremiumOwnedItAnswersPremium() {
        val loading = check()
        // With nothing on offer, the check closes the loading dialog and answers NONE.
        assertFalse(loading.isShowing)
        assertEquals(listOf(PremiumResult.NONE), results)

        // Once the "premium" preference is set, the same check answers PURCHASED_PREMIUM.
        AppSettings.getSettings().edit().putBoolean("premium", true).commit()
        val second = check()
        assertEquals(listOf(PremiumResult.NONE, PremiumResult.PURCHASED_PREMIUM), results)
        // No premium offer opened after either answer.
        assertEquals(second, ShadowDialog.getLatestDialog())
    }

    @Test
    fun premiumDialogShowsThePricesAndAPurchaseClosesItWithThePlan() {
        BillingClient.offeredProducts.add(ProductDetails("single_theme_7", "$0.99"))
        BillingClient.offeredProducts.add(ProductDetails("premium", "$4.99"))
        // Fetching the details caches them, and the dialog reads its prices from that cache.
        runBlocking { BillingManager.getProductDetailsList(listOf("single_theme_7", "premium")) {} }
        val premiumDialog = PremiumDialog(activity, "single_theme_7")
        premiumDialog.onPlanSelected = { results.add(it) }
        premiumDialog.dialog.show()
        // The dialog must be registered to receive the PurchaseEvent that closes it; it is
        // unregistered again before the assertions.
        EventBus.getDefault().register(premiumDialog)
        val view = premiumDialog.dialog.findViewById<android.view.View>(R.id.premium_selection_single)!!
        assertEquals("$0.99", view.findViewById<TextView>(R.id.price)!!.text.toString())
        assertEquals("$4.99", premiumDialog.dialog.findViewById<android.view.View>(R.id.premium_selection_multiple)!!
            .findViewById<TextView>(R.id.price)!!.text.toString())
        val goButton = premiumDialog.dialog.findViewById<TextView>(R.id.btn_go_premium)!!
        // Before any card is picked, the button reads go_premium.
        assertEquals(activity.getString(R.string.go_premium), goButton.text.toString())

        // The stand-in's buyer backs out: no purchase, no event, the dialog stays.
        goButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.isEmpty())
        assertTrue(premiumDialog.dialog.isShowing)

        // The single option, bought once the test hands the store a purchase.
        view.findViewById<android.view.View>(R.id.cardView)!!.performClick()
        // Picking the single card changes the button to unlock.
        assertEquals(activity.getString(R.string.unlock), goButton.text.toString())
        // The next purchase flow completes with this unacknowledged purchase of single_theme_7.
        BillingClient.nextPurchase = Purchase("{\"productIds\":[\"single_theme_7\"],\"purchaseToken\":\"t7\",\"purchaseTime\":1,\"acknowledged\":false}", "sig")
        goButton.performClick()
        // Polls for the event for up to 5 seconds, idling the main looper between tries.
        val deadline = System.currentTimeMillis() + 5000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        EventBus.getDefault().unregister(premiumDialog)
        assertEquals("single_theme_7", events.single().productId)
        assertTrue(events.single().success)
        assertFalse(premiumDialog.dialog.isShowing)
        // Only the second click produced a result, and premium was not bought along with the
        // single theme.
        assertEquals(listOf(PremiumResult.PURCHASED_SINGLE), results)
        assertNull(BillingManager.getPurchase("premium"))
    }
}
