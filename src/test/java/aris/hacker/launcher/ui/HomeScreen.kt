/*
 * Starts HomeActivity for Robolectric tests with its installed apps and preferences in place. It
 * installs launchable activities in the shadow package manager, rewrites the settings and starts
 * the activity through an ActivityController. It then pumps the main looper until the asynchronous
 * home row settles. Each started controller is remembered so that pauseAll can pause the ones
 * still resumed after a test. idle and idleUntil are the looper pumps the tests share.
 */
package aris.hacker.launcher.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.AppInfoManager
import app.settings.AppSettings
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Starting HomeActivity the way Android does, with installed apps and preferences set first. */
object HomeScreen {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun installApp(packageName: String, label: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        // The MAIN action and LAUNCHER category filter make the activity show up wherever
        // launchable apps are queried. Its label is the name the home screen shows.
        shadowOf(context.packageManager).addActivityIfNotPresent(component).nonLocalizedLabel = label
        shadowOf(context.packageManager).addIntentFilterForActivity(
            component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Preferences as a returning user has them: terms read, so the home screen shows at once. */
    fun prefs(vararg values: Pair<String, Any>) {
        // Every call starts from cleared settings, so values from an earlier prefs call never
        // carry over. Only the terms flag is always set.
        val editor = AppSettings.getSettings().edit().clear().putBoolean("has_read_terms_of_usage", true)
        for ((key, value) in values) {
            // Booleans, Ints and Longs keep their own types. Anything else, such as a
            // WidgetGroupData or a raw JSON string, is stored as its toString() text.
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        editor.commit()
    }

    /** The last start's controller: pausing and resuming it is what opening and closing an app does. */
    lateinit var controller: ActivityController<HomeActivity>

    /** Home screens started since the last pauseAll. */
    private val started = mutableListOf<ActivityController<HomeActivity>>()

    /** Pauses the home screens still resumed, so that their plugins' memory timers post nothing into the next test. */
    fun pauseAll() {
        // Only controllers still resumed are paused. The list is then emptied, so each controller
        // is paused at most once.
        started.filter { it.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }.forEach { it.pause() }
        started.clear()
    }

    fun start(): HomeActivity {
        // Frames wait for the clock, so the plugins' endless animations do not keep idle() running.
        ShadowChoreographer.setPaused(true)
        // The current list is kept so that the identity check below can tell when the activity has
        // replaced it with a fresh read of the installed apps.
        val appsBefore = AppInfoManager.apps
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        started += controller
        val activity = controller.get()
        idle()
        // The home row is filled by a coroutine, and again once the installed apps are read: wait until
        // both are done and its rows stay laid out, so clicks reach them.
        val row = activity.binding?.rvHomeButtons ?: return activity
        // settled counts the rounds in a row where the row has at least four items, has laid-out
        // children with no update or layout pending, and the app list has been replaced. A failing
        // round resets the count to 0, and five good rounds in a row are needed to return.
        var settled = 0
        idleUntil {
            val laidOut = activity.homeButtonsAdapter.itemCount >= 4 && row.childCount > 0 && !row.hasPendingAdapterUpdates() && !row.isLayoutRequested
            settled = if (laidOut && AppInfoManager.apps !== appsBefore) settled + 1 else 0
            settled >= 5
        }
        return activity
    }

    /** Runs the main looper until condition holds (coroutines on IO post back to it). */
    fun idleUntil(condition: () -> Boolean) {
        // Runs up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds of waiting, then
        // fails with an AssertionError.
        repeat(1000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    /** Runs what the main looper has due within the next 350 ms (the keyboard shows 300 ms after the system one hides). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
}
