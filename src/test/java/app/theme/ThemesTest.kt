/*
 * Tests the theme list opened by the third home button, which shows two seeded themes, newest
 * first. A locked theme the user doesn't own opens a watch-ad offer, and its earn button must be
 * pressed once to earn and again to apply. When a rewarded ad has loaded, earning shows it first.
 * A theme bought through billing applies at once. Applying writes the theme's text colour,
 * wallpaper, text size, typeface and widget groups to AppSettings, and the home screen follows.
 * reset clears the billing lists, the purchase map, the billing table and the ad state, so one
 * test's purchases or ads cannot carry into the next.
 */
package app.theme

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.console.AdsUtil
import app.billing.console.BillingListener
import app.billing.console.BillingManager
import app.settings.AppSettings
import aris.hacker.launcher.ui.HomeActivity
import aris.hacker.launcher.ui.HomeScreen.idle
import aris.hacker.launcher.ui.HomeScreen.idleUntil
import aris.hacker.launcher.ui.HomeScreen.prefs
import aris.hacker.launcher.ui.HomeScreen.start
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.rewarded.RewardedAd
import aris.hacker.launcher.database.AppDatabase
import hacker.launcher.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ThemesTest {
    /**
     * The theme_text_color value that themeApplied looks for.
     */
    private val amber = -22016

    @After
    fun reset() {
        BillingClient.ownedPurchases.clear()
        BillingManager.purchasedProducts.clear()
        // The readiness flag from a connection made here is cleared, so it does not carry over.
        BillingManager.isBillingReady = false
        // The purchases cached in the billing table would own the theme in the next test.
        runBlocking { AppDatabase.getInstance().billingDao().deleteAll() }
        AdsUtil.rewardedAd = null
        // No fills, so later loads get no ad.
        RewardedAd.filledAds = 0
    }

    /** Opens the theme list from the Themes home button and waits for the seeded themes. */
    private fun openThemes(activity: HomeActivity): RecyclerView {
        activity.binding!!.rvHomeButtons.getChildAt(2).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvThemes)!!
        // The themes load asynchronously; the list is laid out only once both are bound.
        idleUntil { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        return list
    }

    /**
     * Waits until the newest dialog has btn_earn_points, which marks the watch-ad offer, and
     * checks that it is showing.
     */
    private fun watchAdOffer(): android.app.Dialog {
        idleUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_earn_points) != null }
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    /**
     * A theme counts as applied only when theme_text_color equals amber; the default of 0 never
     * matches.
     */
    private fun themeApplied() = AppSettings.getSettings().getInt("theme_text_color", 0) == amber

    @Test
    fun theListShowsTheSeededPreviewsAndALockedThemeAppliesOnlyAfterTheEarnStep() {
        prefs()
        val activity = start()
        val list = openThemes(activity)
        val preview = list.getChildAt(0).findViewById<ImageView>(R.id.ivPreview)!!.drawable as BitmapDrawable
        // Newest first: theme 2's amber preview.
        assertEquals(0xFFFFAA00.toInt(), preview.bitmap.getPixel(0, 0))

        // Not bought, and nothing on offer: the locked theme offers the watch-ad dialog and stays unapplied.
        list.getChildAt(0).performClick()
        val offer = watchAdOffer()
        assertFalse(themeApplied())

        // No ad has loaded, so earning finishes at once and the button turns into "Apply".
        val earn = offer.findViewById<View>(R.id.btn_earn_points)!!
        // The first click only earns, and the theme stays unapplied; the second click applies it
        // and closes the offer.
        earn.performClick()
        assertEquals(activity.getString(R.string.apply), offer.findViewById<TextView>(R.id.button_ctv)!!.text)
        assertFalse(themeApplied())
        earn.performClick()
        idle()

        assertFalse(offer.isShowing)
        assertTrue(themeApplied())
        val settings = AppSettings.getSettings()
        assertEquals("-15658735", settings.getString("wallpaper", null))
        // The theme's text size and typeface are saved too.
        assertEquals(16, settings.getInt("console_text_size", 0))
        assertEquals("ubuntu", settings.getString("terminal_typeface", null))
        // Slot 0 gets a group of type 14 replaced by type 13, and slot 1 reads back type -1.
        assertEquals(13, AppSettings.getWidgetGroupData(0).type)
        assertEquals(-1, AppSettings.getWidgetGroupData(1).type)
        // The home screen follows the events.
        assertEquals(amber, activity.binding!!.etInput.currentTextColor)
        assertEquals(View.VISIBLE, activity.binding!!.wallpaper.visibility)
    }

    @Test
    fun aLoadedRewardedAdUnlocksOnlyOnceShownToTheEnd() {
        prefs()
        val activity = start()
        // One fill allowed. initialize may finish without loading an ad, so a direct load covers
        // that case before waiting for the ad.
        RewardedAd.filledAds = 1
        AdsUtil.initialize()
        idleUntil { AdsUtil.adsInitialized.get() && !AdsUtil.rewardedLoading.get() }
        if (AdsUtil.rewardedAd == null) AdsUtil.loadRewardedAd(activity)
        idleUntil { AdsUtil.rewardedAd != null }
        openThemes(activity).getChildAt(0).performClick()
        val offer = watchAdOffer()
        // The first click shows the loaded ad, and the button turns into Apply; the second click
        // applies the theme.
        offer.findViewById<View>(R.id.btn_earn_points)!!.performClick()
        assertEquals(activity.getString(R.string.apply), offer.findViewById<TextView>(R.id.button_ctv)!!.text)
        offer.findViewById<View>(R.id.btn_earn_points)!!.performClick()
        assertTrue(themeApplied())
    }

    @Test
    fun aThemeWhosePurchaseTheTestGrantsAppliesAtOnce() {
        prefs()
        val activity = start()
        // The connection processes an owned purchase of single_theme_2, so theme 2 is already
        // bought.
        BillingClient.ownedPurchases.add(Purchase("{\"productIds\":[\"single_theme_2\"],\"purchaseToken\":\"t2\",\"purchaseTime\":1,\"orderId\":\"o2\"}", "sig"))
        BillingManager.billingClient.startConnection(BillingListener())
        idle()
        // The dialog count is taken before the list opens. Afterwards exactly one more dialog, the
        // list, has been shown and it has closed, so no offer dialog appeared.
        val themes = ShadowDialog.getShownDialogs().size
        openThemes(activity).getChildAt(0).performClick()
        idle()
        assertTrue(themeApplied())
        // Only the theme list was opened, and it closed.
        assertEquals(themes + 1, ShadowDialog.getShownDialogs().size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
