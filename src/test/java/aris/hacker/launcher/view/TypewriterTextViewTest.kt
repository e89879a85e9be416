/*
 * Checks TypewriterTextView's timed typing by advancing the main looper's virtual clock with
 * idleFor, so no real time passes.
 */
package aris.hacker.launcher.view

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import hacker.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TypewriterTextViewTest {

    @Test
    fun typesTheAppNameThreeCharactersATickThenReportsFinished() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val name = context.getString(R.string.app_name)
        val view = TypewriterTextView(context, null)
        var finished = false
        view.startTyping(name) { finished = true }

        // 50 ms of looper time must show exactly the first three characters, so the name must be
        // at least three characters long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(name.substring(0, 3), view.text.toString())
        assertTrue(!finished)

        // Five seconds is taken as enough time to type the rest and call the finish callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(name, view.text.toString())
        assertTrue(finished)
    }

    @Test
    fun aSecondStartRestartsInsteadOfRunningTwoTickers() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = TypewriterTextView(context, null)
        view.startTyping("abcdefghij") {}
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        view.startTyping("0123456789") {}
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Showing only the second text's first three characters proves that the first ticker
        // stopped.
        assertEquals("012", view.text.toString())
    }
}
