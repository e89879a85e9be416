/*
 * Unit tests for the launcher's custom views, each built on its own with the application context.
 * The drawing views are checked by drawing them at a given size through `RecordingCanvas` and
 * filtering its calls by kind with `of`; each call carries its arguments and colour. Animations
 * are advanced by moving the main looper's clock with `idle`. Views that need a window are first
 * placed in a throwaway activity.
 */
package aris.hacker.launcher.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.ss.globe.view.GlobeView
import hacker.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.StyleableIds
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DisplayViewsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Moves the main looper's clock forward by `ms` and runs the tasks that become due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T : View> attached(view: T): T {
        // The activity is fully set up, so the view is attached to its window and laid out before
        // the test uses it.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        return view
    }

    @Test
    fun terminalLineReadsColourAndOrientationFromXmlAndExpandsToTheEdges() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.terminalLineColor, "#FF00FF00")
            .addAttribute(R.attr.terminalLineOrientation, "vertical")
            .build()
        val view = TerminalLineView(context, attrs)
        var done = false
        // A draw before the start gives the view its 10 × 200 size, so the animation has bounds to
        // work from.
        RecordingCanvas.draw(view, 10, 200)
        view.startAnimation { done = true }

        var line = RecordingCanvas.draw(view, 10, 200).of("line").last()
        // The first frame after the start begins at y 90 of 200, so the line has not yet reached
        // the edges.
        assertEquals(90f, line.args[1], 0.01f)
        // Draws at most 30 more frames and stops taking new ones once the callback has reported
        // completion.
        repeat(30) { if (!done) line = RecordingCanvas.draw(view, 10, 200).of("line").last() }

        assertTrue(done)
        assertEquals(Color.GREEN, line.color)
        assertEquals(line.args[0], line.args[2], 0f)
        // The final line is vertical (equal x values) and runs from y ≤ 1 to y ≥ 199 of 200.
        assertTrue(line.args[1] <= 1f && line.args[3] >= 199f)
    }

    @Test
    fun terminalWindowStartedBeforeLayoutOpensToTheWholeViewThenReports() {
        val view = TerminalWindowView(context, Robolectric.buildAttributeSet().build())
        var done = false
        // The animation starts and the colour is set before the view has any size; the first draw
        // supplies 400 × 800.
        view.startAnimation(false) { done = true }
        view.setColor(Color.YELLOW)

        var frame = RecordingCanvas.draw(view, 400, 800).of("rect").single()
        // On the first frame the rectangle's left edge is at about 80 of 400, allowing 4 px either
        // way.
        assertEquals(80f, frame.args[0], 4f)
        repeat(60) { if (!done) frame = RecordingCanvas.draw(view, 400, 800).of("rect").single() }

        assertTrue(done)
        assertEquals(Color.YELLOW, frame.color)
        // The final rectangle covers the whole 400 × 800 view, allowing 1 px at each edge.
        assertTrue(frame.args[0] <= 1f && frame.args[1] <= 1f && frame.args[2] >= 399f && frame.args[3] >= 799f)
    }

    @Test
    fun squareLayoutTakesItsWidthAsHeight() {
        val layout = SquareRelativeLayout(context, Robolectric.buildAttributeSet().build())
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        // Both specs are exact, yet the height comes from the 120 px width and the 300 px height
        // is ignored.
        assertEquals(120, layout.measuredHeight)
    }

    @Test
    fun numberTextEndsOnTheNumberSetAsGiven() {
        val view = NumberAnimTextView(context, null)
        view.prefix = "MEM "
        view.suffix = "%"
        view.setNumberString("42")
        // Waits 100 ms past the animation's length so that the final value has been set.
        idle(NumberAnimTextView.DURATION_MS + 100)
        assertEquals("MEM 42%", view.text.toString())

        view.setNumberString("7.50")
        idle(NumberAnimTextView.DURATION_MS + 100)
        // "7.50" keeps its trailing zero, so the text ends on the string as it was given.
        assertEquals("MEM 7.50%", view.text.toString())
    }

    @Test
    fun codingViewTypesWhileAnimatingAndStopsWhenItsHostStopsIt() {
        val view = attached(CodingView(context, null))
        view.setCode(4, "0123456789")
        idle(CodingView.TICK_MS)
        // One tick types three characters, giving "012".
        assertEquals("012", view.text.toString())

        view.animating = false
        // With `animating` off, ten ticks type nothing.
        idle(10 * CodingView.TICK_MS)
        assertEquals("012", view.text.toString())

        view.startAnimation()
        idle(CodingView.TICK_MS)
        // After the restart, the next tick adds three more characters; three ticks later the text
        // is empty again.
        assertEquals("012345", view.text.toString())
        idle(3 * CodingView.TICK_MS)
        assertEquals("", view.text.toString())
    }

    @Test
    fun radarSweepsWhileRunningPlottingATargetEachTurn() {
        val view = RadarView(context, null)
        view.showCross = false
        view.running = true

        // 360 / STEP draws make one full turn, which must plot exactly one target.
        repeat((360 / RadarView.STEP).toInt()) { RecordingCanvas.draw(view) }
        assertEquals(1, view.targets.size)
        // With the cross turned off, the radar draws no lines.
        assertTrue(RecordingCanvas.draw(view).of("line").isEmpty())

        view.running = false
        val angle = view.sweepAngle
        val canvas = RecordingCanvas.draw(view)
        // Once it stops running, a draw neither moves the angle nor draws an arc.
        assertEquals(angle, view.sweepAngle, 0f)
        assertTrue(canvas.of("arc").isEmpty())
    }

    @Test
    fun gridAndLineTakeTheirColours() {
        val grid = GridLineView(context, null)
        grid.setBoundaryColor(Color.RED)
        val lines = RecordingCanvas.draw(grid).of("line")
        // CELLS cells need CELLS + 1 lines in each direction; with 4 cells, for example, that is
        // 10 lines.
        assertEquals(2 * (GridLineView.CELLS + 1), lines.size)
        assertTrue(lines.all { it.color == Color.RED })

        val line = HorizontalLineView(context, null)
        StyleableIds.setTint(line, Color.CYAN)
        // A null tint leaves the cyan set before it in place.
        StyleableIds.setTint(line, null)
        assertEquals(Color.CYAN, RecordingCanvas.draw(line).of("line").single().color)
    }

    @Test
    fun ripplePulsesOutToTheEdgeAgainAndAgainUntilStopped() {
        val layout = attached(RipplePulseRelativeLayout(context, null))
        // 10 ms are added so that the pulse's final frame has run.
        val pulse = layout.pulseDuration + 10
        layout.startPulse()
        idle(pulse)
        // At the end of a pulse the ripple is as wide as the layout.
        assertEquals(layout.width.toFloat(), layout.rippleBounds.width(), 0.01f)

        // The bounds are cleared so that the next wait shows whether a new pulse fills them again
        // after `endDelay`.
        layout.rippleBounds.setEmpty()
        idle(layout.endDelay + pulse)
        assertEquals(layout.width.toFloat(), layout.rippleBounds.width(), 0.01f)

        layout.stopRipple()
        layout.rippleBounds.setEmpty()
        // After the stop, two full cycles pass with the bounds still empty.
        idle(2 * (layout.endDelay + pulse))
        assertTrue(layout.rippleBounds.isEmpty)
    }

    @Test
    fun globeQueuesItsColourUntilThePageHasLoaded() {
        val globe = GlobeView(context, null)
        globe.setThemeColor(Color.GREEN)
        // Before the page loads, the colour is queued as a script URL in `#RRGGBB` form, with
        // upper-case hex and no alpha.
        assertEquals(listOf("javascript:setColor('#00FF00')"), globe.pendingUrls)

        globe.pageLoaded = true
        globe.setThemeColor(Color.RED)
        // Once the page has loaded, the URL is loaded straight away instead of being queued.
        assertEquals("javascript:setColor('#FF0000')", shadowOf(globe).lastLoadedUrl)
    }

    @Test
    fun interceptLayoutKeepsTouchesFromItsChildren() {
        val layout = InterceptRelativeLayout(context, null)
        var clicked = false
        val child = View(context).apply { setOnClickListener { clicked = true } }
        layout.addView(child, FrameLayout.LayoutParams(100, 100))
        // The draw gives the layout its size, so the 100 × 100 child sits under the touch at (50,
        // 50).
        RecordingCanvas.draw(layout)
        val now = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 50f, 50f, 0))
        // The down and up at the child's centre never reach its click listener.
        assertFalse(clicked)
    }
}
