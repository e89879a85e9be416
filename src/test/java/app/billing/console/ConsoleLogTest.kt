/*
 * Tests ConsoleLog, which formats lines and hands them to the OutputListener held in
 * ConsoleLog.listener, and AppHelper's app launching and default-launcher check, which log through
 * it. The listener is held only weakly, so the test keeps its own strong reference in a field.
 * Each test starts from cleared preferences, because the random-line output depends on one.
 */
package app.billing.console

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class ConsoleLogTest {
    private val lines = mutableListOf<String>()
    /**
     * Kept in a field because ConsoleLog.listener holds it only through a WeakReference and would
     * otherwise let it be collected.
     */
    private val output = object : ConsoleLog.OutputListener {
        override fun onAppend(txt: CharSequence) {
            lines.add(txt.toString())
        }
    }
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun listen() {
        AppSettings.getSettings().edit().clear().commit()
        ConsoleLog.listener = WeakReference(output)
    }

    @Test
    fun printLineGoesToTheListenerWithATimestamp() {
        ConsoleLog.printLine("hello")
        // The whole appended text must be ">_ ", a time in two-digit hour, minute and second form,
        // a newline, then the message.
        assertTrue(lines.last(), Regex(">_ \\d\\d:\\d\\d:\\d\\d\nhello").matches(lines.last()))
    }

    @Test
    fun randomLinesFollowThePreference() {
        AppSettings.getSettings().edit().putBoolean("show_random_console_logs", false).commit()
        // With show_random_console_logs false, no random line reaches the listener.
        repeat(3) { ConsoleLog.printRandomLine() }
        assertTrue(lines.isEmpty())

        AppSettings.getSettings().edit().putBoolean("show_random_console_logs", true).commit()
        // Forty calls are made so that at least one non-empty line appears. Each line must be
        // empty or a piece of ConsoleMessages.randomTexts.
        repeat(40) { ConsoleLog.printRandomLine() }
        val text = ConsoleMessages.randomTexts.joinToString("\n")
        assertTrue(lines.isNotEmpty())
        assertTrue(lines.all { it.isEmpty() || text.contains(it) })
        assertTrue(lines.any { it.isNotEmpty() })
    }

    @Test
    fun launchAppStartsTheLaunchIntentAndLogsIt() {
        // Registers an activity with a MAIN/LAUNCHER filter so the package manager can resolve a
        // launch intent for the package.
        val component = ComponentName("com.example.notes", "com.example.notes.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(component)
        shadowOf(context.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })

        AppHelper.launchApp(context, "com.example.notes")

        assertEquals(component, shadowOf(context).nextStartedActivity.component)
        // The logged line names both the launch intent and the package.
        assertTrue(lines.last(), lines.last().contains("Launch app with Intent") && lines.last().contains("com.example.notes"))
    }

    @Test
    fun launchAppOfAPackageWithNoLaunchActivityLogsTheFailure() {
        // The package has no launch activity: nothing starts, an exception is logged, and the last
        // line reports a null intent.
        AppHelper.launchApp(context, "com.example.missing")

        assertEquals(null, shadowOf(context).nextStartedActivity)
        assertTrue(lines.any { it.contains("Exception") })
        assertTrue(lines.last().contains("Launch app with null"))
    }

    @Test
    fun defaultLauncherIsTheResolvedHomeActivitysPackage() {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        shadowOf(context.packageManager).removeActivity(ComponentName(context, "aris.hacker.launcher.ui.HomeActivity"))
        // With HomeActivity removed and nothing resolving the home intent, the app is not the
        // default launcher.
        assertFalse(AppHelper.isDefaultLauncher(context))

        shadowOf(context.packageManager).addResolveInfoForIntent(home, resolveTo("com.other.launcher"))
        assertFalse(AppHelper.isDefaultLauncher(context))

        shadowOf(context.packageManager).removeResolveInfosForIntent(home, "com.other.launcher")
        shadowOf(context.packageManager).addResolveInfoForIntent(home, resolveTo(context.packageName.uppercase()))
        // The home intent resolves to this app's package name in upper case and still counts, so
        // the package comparison ignores case.
        assertTrue(AppHelper.isDefaultLauncher(context))
    }

    /**
     * Builds a ResolveInfo whose activity belongs to packageName and is named packageName plus
     * ".Home".
     */
    private fun resolveTo(packageName: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            this.packageName = packageName
            name = "$packageName.Home"
        }
    }
}
