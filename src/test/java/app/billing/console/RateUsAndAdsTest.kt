/*
 * Tests the review prompt listeners and ad start-up. When a review request or review flow fails,
 * RateUsListener and RateUsFlowListener each open the app's store details page with ACTION_VIEW,
 * and a completed request starts nothing. AdsUtil keeps its state in shared atomic flags and a
 * rewardedAd field. RewardedAd.filledAds sets how many load requests are filled, so the ad test
 * resets all of these before re-running the application's onCreate.
 */
package app.billing.console

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import aris.hacker.launcher.LauncherApplication
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewManagerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateUsAndAdsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun completedReviewFlowStaysInTheApp() {
        val manager = ReviewManagerFactory.create(activity)
        // The review request completes normally here, so the listener starts no activity.
        manager.requestReviewFlow().addOnCompleteListener(RateUsListener(manager, activity))

        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun failedReviewRequestOrFlowOpensTheStorePage() {
        val manager = ReviewManagerFactory.create(activity)
        // Tasks.forException gives tasks that have already failed. Each listener therefore starts
        // one activity at once, leaving two intents to check.
        RateUsListener(manager, activity).onComplete(Tasks.forException(IllegalStateException("no store")))
        RateUsFlowListener(activity).onComplete(Tasks.forException(IllegalStateException("flow failed")))

        // Pops the two started intents in order; both must view the store page for this package.
        for (i in 1..2) {
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, intent.dataString)
        }
    }

    @Test
    fun theAppsStartInitializesAdsAndLoadsARewardedAdOnlyWhenTheAdServiceFillsIt() {
        // Earlier tests' starts may have initialized ads already: start from none.
        AdsUtil.initStarted.set(false)
        AdsUtil.adsInitialized.set(false)
        AdsUtil.rewardedAd = null
        // One fill, so the load triggered by start-up gets an ad.
        RewardedAd.filledAds = 1
        // Re-running onCreate starts ad initialization and the first rewarded load.
        ApplicationProvider.getApplicationContext<LauncherApplication>().onCreate()
        val deadline = System.currentTimeMillis() + 5000
        // Waits, for at most 5 seconds, until an ad is present and no load is in progress.
        while ((AdsUtil.rewardedAd == null || AdsUtil.rewardedLoading.get()) && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(AdsUtil.adsInitialized.get())
        assertNotNull(AdsUtil.rewardedAd)
        assertFalse(AdsUtil.rewardedLoading.get())

        // The single fill is used up, so the new load leaves rewardedAd null and loading false by
        // the time it returns.
        AdsUtil.loadRewardedAd(activity)
        assertNull(AdsUtil.rewardedAd)
        assertFalse(AdsUtil.rewardedLoading.get())
    }
}
