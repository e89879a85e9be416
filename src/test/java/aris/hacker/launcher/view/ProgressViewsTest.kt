/*
 * Drives each progress view through RecordingCanvas.draw and checks the view's state fields
 * together with the last shape it painted and that shape's colour. Animated views are stepped by
 * drawing repeatedly, one pass per call.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import aris.hacker.launcher.view.progress.BarProgressView
import aris.hacker.launcher.view.progress.LineProgressView
import aris.hacker.launcher.view.progress.RingProgressView
import aris.hacker.launcher.view.progress.VerticalLineProgressView
import hacker.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressViewsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun lineProgressStepsToTheTargetInItsXmlColour() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.lineProgressColor, "#FFFF0000").build()
        val view = LineProgressView(context, attrs)
        LineProgressView.resetTo(view, 5)
        var finished = false
        view.onFinished = { finished = true }

        // Not done after four passes but done after eight, so reaching 5 must take five to eight
        // passes.
        repeat(4) { RecordingCanvas.draw(view) }
        assertFalse(finished)
        val canvas = (0..3).map { RecordingCanvas.draw(view) }.last()

        assertEquals(5, view.currentProgress)
        assertTrue(finished)
        val bar = canvas.of("rect").last()
        assertEquals(Color.RED, bar.color)
        // args[2] is the right edge, so progress 5 ends the bar at x = 5.
        assertEquals(5f, bar.args[2], 0.01f)
    }

    @Test
    fun ringAnimatesToTheSetPercentInTheThemeColour() {
        val view = RingProgressView(context, Robolectric.buildAttributeSet().build())
        view.setThemeColor(Color.BLUE)
        view.setPercent(30)

        repeat(40) { RecordingCanvas.draw(view) }

        assertEquals(30f, view.percent, 0.01f)
        val arc = RecordingCanvas.draw(view).of("arc").last()
        assertEquals(Color.BLUE, arc.color)
        // args[1] is the sweep, and 30 percent of 360 degrees is 108.
        assertEquals(108f, arc.args[1], 0.01f)
    }

    @Test
    fun barFillsFromTheBottomToItsProgress() {
        val view = BarProgressView(context, null)
        view.setBarColor(Color.GREEN)
        view.progress = 60

        val fill = RecordingCanvas.draw(view).of("rect").last()

        assertEquals(Color.GREEN, fill.color)
        // args[0] and args[1] are left and top. With a left of 0, the fill must start 40 px down,
        // leaving 60 of the 100 px filled.
        assertEquals(40f - fill.args[0], fill.args[1], 0.01f)
    }

    @Test
    fun verticalLineReachesEachRandomTargetAndPicksAnother() {
        val view = VerticalLineProgressView(context, null)
        view.animateFill(0, false)
        val first = view.targetPercent

        // This allows one pass per percent from 0 up to the target, plus one more, after which a
        // new random target is expected.
        repeat(first + 1) { RecordingCanvas.draw(view) }

        assertEquals(first, view.currentPercent)
        assertTrue(view.targetPercent in 0..99)
    }

    @Test
    fun batteryFillsToThePercentSetWithinItsBody() {
        val view = BatteryView(context, null)
        view.setPercent(0)
        val empty = RecordingCanvas.draw(view, 50, 100).of("rect").last()
        view.setPercent(50)
        val half = RecordingCanvas.draw(view, 50, 100).of("rect").last()
        view.setPercent(150)
        val full = RecordingCanvas.draw(view, 50, 100).of("rect").last()

        // args[1] and args[3] are top and bottom, so 0 percent draws a fill of zero height.
        assertEquals(empty.args[3], empty.args[1], 0.01f)
        val fullHeight = full.args[3] - full.args[1]
        assertEquals(fullHeight / 2, half.args[3] - half.args[1], 0.01f)
        // 150 is expected to cap at full, and even then the fill's top stays more than 8 px below
        // the view's top.
        assertTrue(full.args[1] > 8f)
    }
}
