/*
 * Checks the generated data-binding layer. Each layout inflates to its exact binding class, which
 * stores itself under the R.id.dataBinding tag, and the binding's fields resolve to the layout's
 * views. A view model's colour LiveData reaches the views only while a lifecycle owner at least
 * STARTED is attached. Updates stop once the owner is removed or the view model is replaced. The
 * last test covers how DataBinderMapperImpl matches a root view's tag against the requested
 * layout.
 */
package aris.hacker.launcher

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.ui.plugin.LineBarsPlugin
import app.ui.plugin.PluginWidget
import app.widget.ArcWidget
import app.binding.ArcWidgetBinding
import app.binding.BaseCardBinding
import app.binding.BaseRingBinding
import app.binding.BaseStatsBinding
import app.binding.BatteryStorageBinding
import app.binding.DashboardBinding
import app.binding.LineChartBinding
import app.binding.RingBinding
import app.binding.RingProgressBinding
import app.binding.SpinBatteryBinding
import app.binding.StatsBinding
import app.binding.WidgetArcBinding
import app.binding.WidgetDatetimeBinding
import hacker.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * This owner's state is set directly through registry, so a test can hold it at CREATED and
     * later move it to STARTED by hand.
     */
    private class Owner(state: Lifecycle.State) : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = state }
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * The layout is inflated with no parent and without attaching, so the root stands alone. The
     * caller picks the binding type T that the result is cast to.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false)

    @Test
    fun eachBoundLayoutInflatesToItsBindingWithItsViews() {
        val expected = mapOf(
            R.layout.layout_meta_widget_battery to RingBinding::class.java,
            R.layout.layout_plugin_beth to StatsBinding::class.java,
            R.layout.layout_plugin_future to SpinBatteryBinding::class.java,
            R.layout.layout_plugin_linear0 to DashboardBinding::class.java,
            R.layout.layout_plugin_linear1 to BatteryStorageBinding::class.java,
            R.layout.layout_widget_arc to WidgetArcBinding::class.java,
            R.layout.layout_widget_datetime to WidgetDatetimeBinding::class.java,
        )
        // assertSame compares exact classes, so a binding that is only a subclass or superclass of
        // the expected one fails.
        for ((layout, type) in expected) {
            val binding = inflate<ViewDataBinding>(layout)
            assertSame(type, binding.javaClass)
            // The binding sits under its own id tag, which leaves the plain View.tag null for
            // other uses.
            assertSame(binding, binding.root.getTag(R.id.dataBinding))
            assertNull(binding.root.tag)
        }
        // The same layouts also bind through base types, for example layout_plugin_beth as
        // BaseStatsBinding. Their fields must point at the views with matching ids.
        val stats = inflate<BaseStatsBinding>(R.layout.layout_plugin_beth)
        assertEquals(R.id.viewGroupBattery, stats.viewGroupBattery.id)
        assertEquals(R.id.storageProgress, stats.storageProgress.id)
        val future = inflate<BaseCardBinding>(R.layout.layout_plugin_future)
        assertEquals(R.id.status_battery_tv, future.statusBatteryTv.id)
        assertEquals(R.id.spin_battery_place_holder, future.spinBatteryPlaceHolder.id)
        val rings = inflate<BaseRingBinding>(R.layout.layout_meta_widget_battery)
        // The battery ring layout's ring group holds exactly four child views.
        assertEquals(4, rings.ringGroup.childCount)
        assertEquals(R.id.lineChartView, inflate<LineChartBinding>(R.layout.layout_plugin_linear0).lineChartView.id)
    }

    @Test
    fun aColourSetWithAStartedOwnerRecoloursTheBoundViews() {
        val binding = inflate<LineChartBinding>(R.layout.layout_plugin_linear0)
        binding.viewModel = PluginWidget.ColorModel()
        // A RESUMED owner makes the LiveData observer active at once, so the value set next is
        // delivered straight away.
        binding.lifecycleOwner = Owner(Lifecycle.State.RESUMED)

        // One colour value drives three kinds of targets: a text colour, a ColorDrawable
        // background and a view's paint colour.
        binding.viewModel!!.color.value = Color.RED

        assertEquals(Color.RED, binding.valueText5.currentTextColor)
        assertEquals(Color.RED, (binding.divider.background as ColorDrawable).color)
        assertEquals(Color.RED, binding.topLine.paint.color)
    }

    @Test
    fun changesWaitUntilTheOwnerStartsAndStopWithoutOne() {
        val binding = inflate<BaseStatsBinding>(R.layout.layout_plugin_beth)
        val owner = Owner(Lifecycle.State.CREATED)
        binding.viewModel = LineBarsPlugin.HudViewModel()
        binding.lifecycleOwner = owner
        binding.viewModel!!.color.value = Color.GREEN
        // At CREATED the observer is inactive, so the green value is held back.
        assertNotEquals(Color.GREEN, binding.firstValueText.currentTextColor)

        // Moving the owner to STARTED activates the observer, which delivers the pending green
        // value at once.
        owner.registry.currentState = Lifecycle.State.STARTED
        assertEquals(Color.GREEN, binding.firstValueText.currentTextColor)

        // With the owner removed, the binding stops observing, so blue never reaches the view.
        binding.lifecycleOwner = null
        binding.viewModel!!.color.value = Color.BLUE
        assertEquals(Color.GREEN, binding.firstValueText.currentTextColor)
    }

    @Test
    fun aReplacedViewModelIsNoLongerObserved() {
        val binding = inflate<RingProgressBinding>(R.layout.layout_plugin_linear1)
        val first = PluginWidget.ColorModel()
        binding.viewModel = first
        binding.lifecycleOwner = Owner(Lifecycle.State.RESUMED)
        // The new model is already cyan when it is set, and the views take that value. The first
        // model is no longer observed, so magenta set on it later has no effect.
        binding.viewModel = PluginWidget.ColorModel().apply { color.value = Color.CYAN }
        assertEquals(Color.CYAN, binding.titleText.currentTextColor)

        first.color.value = Color.MAGENTA
        assertEquals(Color.CYAN, binding.titleText.currentTextColor)
    }

    @Test
    fun theArcTitleAndColourAreBoundSeparately() {
        val binding = inflate<ArcWidgetBinding>(R.layout.layout_widget_arc)
        val model = ArcWidget.ArcWidgetViewModel()
        // setViewModel is the setter behind the same viewModel property the other tests assign.
        binding.setViewModel(model)
        binding.lifecycleOwner = Owner(Lifecycle.State.RESUMED)

        // Title and colour are separate LiveData fields. The colour reaches both the title text
        // and the arc's colour filter.
        model.title.value = "JARVIS"
        model.color.value = Color.YELLOW

        assertEquals("JARVIS", binding.titleText.text.toString())
        assertEquals(Color.YELLOW, binding.titleText.currentTextColor)
        assertTrue(binding.clockwiseArc.colorFilter != null)
    }

    @Test
    fun theMapperChecksTheRootTag() {
        val mapper = DataBinderMapperImpl()
        // A root view with no tag throws a RuntimeException. A tag naming another layout throws an
        // IllegalArgumentException. Asked for layout_widget_spin, the mapper returns null for that
        // same wrongly tagged view.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(View(context), R.layout.layout_plugin_beth) }
        val wrong = View(context).apply { tag = "layout/layout_plugin_future_0" }
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(wrong, R.layout.layout_plugin_beth) }
        assertNull(mapper.getDataBinder(wrong, R.layout.layout_widget_spin))
    }
}
