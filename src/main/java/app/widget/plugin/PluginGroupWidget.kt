/*
 * Shows a group of plugin widgets in the slots of an inflated layout and saves each slot's widget
 * choice to AppSettings. createView reads the group JSON and calls createPlugin for slots 0 and 1,
 * which builds a plugin for the widget id, records it in the plugins map and puts its view into
 * that slot's container. start chains startPlugin across slots with growing delays until a slot
 * has no plugin, then marks the group started. The lifecycle owner and group color are kept in
 * fields so plugins swapped in by setSlotData get the same binding and color. attachContext must
 * run before createView, and createView before createPlugin or setSlotData.
 */
package app.widget.plugin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.imageloader.DebugFlags
import app.settings.AppSettings
import app.theme.PluginId
import app.ui.plugin.*
import hacker.launcher.R
import java.util.HashMap
import org.json.JSONObject
import model.MetaWidget
import app.widget.WidgetGroupData
import app.widget.base.Launchable
import app.widget.base.WidgetHost

/**
 * The primary constructor leaves groupId at 0, so saves go to group 0 unless the secondary
 * constructor is used.
 */
class PluginGroupWidget(private val groupData: WidgetGroupData) : WidgetHost, Launchable {

    private val logTag = "PluginGroup"

    /**
     * The group's index in AppSettings (widget_slot_N), under which setSlotData saves; HomeActivity
     * binds group 0.
     */
    var groupId = 0

    constructor(groupId: Int, groupData: WidgetGroupData) : this(groupData) {
        this.groupId = groupId
    }

    /**
     * Keyed by slot index; createPlugin overwrites an existing entry, so each slot holds at most
     * one plugin.
     */
    private val plugins = HashMap<Int, PluginWidget>()
    /**
     * Bound to the main looper, so delayed plugin starts run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val lifecycleObserver = PluginObserver(this)

    /**
     * Assigned in createView; createPlugin and setSlotData throw if they are called before it.
     */
    private lateinit var mView: ViewGroup
    private var lifecycleOwner: LifecycleOwner? = null

    lateinit var context: Context

    private var started = false
    private var deferredStart = false

    /**
     * Null until setVisibility runs; after that it is applied to each plugin that setSlotData
     * creates.
     */
    private var groupColor: Int? = null

    override fun getTitle() {}

    /**
     * A non-null owner binds every current plugin and registers the observer; null pauses and ends
     * every plugin, then removes the observer from the previous owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        val old = this.lifecycleOwner
        this.lifecycleOwner = lifecycleOwner

        for (plugin in plugins.values) {
            if (lifecycleOwner != null) {
                plugin.bindLifecycle(lifecycleOwner)
            } else {
                plugin.pause()
                plugin.end()
            }
        }

        if (lifecycleOwner == null) {
            old?.lifecycle?.removeObserver(lifecycleObserver)
        } else {
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        }
    }

    /**
     * Stores the value as the group color and passes it to each current plugin's applyThemeColor.
     */
    override fun setVisibility(visibility: Int) {
        this.groupColor = visibility

        for (plugin in plugins.values) {
            plugin.applyThemeColor(visibility)
        }
    }

    /**
     * Saves the widget id and config under keys such as "slot1" and "slot1config", then replaces
     * the plugin in that slot.
     */
    override fun setSlotData(slot: Int, data: MetaWidget) {
        val widgetId = data.id
        // Throws if the group data has no JSON.
        val jsonData = groupData.json!!
        jsonData.put("slot$slot", widgetId)
        jsonData.put("slot${slot}config", data.config)
        AppSettings.saveWidgetGroupData(groupId, groupData)

        // The old plugin is paused and ended before createPlugin overwrites its map entry and its
        // view.
        plugins[slot]?.let {
            it.pause()
            it.end()
        }

        val newPlugin = createPlugin(slot, widgetId, data.config)

        this.groupColor?.let {
            newPlugin.applyThemeColor(it)
        }

        lifecycleOwner?.let {
            newPlugin.bindLifecycle(it)
        }

        // Only this slot's plugin is started, with a callback that does nothing; other slots are
        // left as they are.
        newPlugin.startInGroup(NoOpAction)
    }

    /**
     * Completion callback for cases where no follow-up work is needed.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    override fun start() {
        startPlugin(0, NoOpAction)
    }

    override fun createView(rootView: FrameLayout?): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_plugin_group, rootView, false) as ViewGroup
        mView = view

        val jsonData = groupData.json!!

        // Builds only slots 0 and 1; getInt throws JSONException if "slot0" or "slot1" is missing.
        fun initPlugins() {
            val slotIds = listOf(
                jsonData.getInt("slot0"), jsonData.getInt("slot1")
            )

            for (i in 0 until 2) {
                val widgetId = slotIds[i]
                if (DebugFlags.enabled) {
                    Log.d(logTag, "initPlugins: $widgetId -> $jsonData")
                }
                createPlugin(i, widgetId, extractWidgetConfig(jsonData, i))
            }
        }

        initPlugins()

        return view
    }

    private fun extractWidgetConfig(jsonData: JSONObject, i: Int): JSONObject? {
        // A slot without a config key gives null; only the MY_LOCATION branch of createPlugin uses
        // the config.
        return if (jsonData.has("slot${i}config")) {
            jsonData.getJSONObject("slot${i}config")
        } else {
            null
        }
    }

    /** Runs action on each plugin in the slots (the lifecycle observer's resume and pause). */
    fun forEachPlugin(action: (PluginWidget) -> Unit) {
        plugins.values.forEach(action)
    }

    override fun attachContext(ctx: Context) {
        context = ctx
    }

    fun createPlugin(slot: Int, widgetId: Int, config: JSONObject?): PluginWidget {
        // The inflated layout must have a ViewGroup child at index slot, or this cast fails.
        val container = mView.getChildAt(slot) as ViewGroup

        // An id missing from BY_ID maps to UNKNOWN, which has no branch of its own and falls to
        // EmptyPlugin.
        val plugin = when (PluginId.BY_ID[widgetId] ?: PluginId.UNKNOWN) {
            PluginId.H2CK -> SystemMonitorWidget(context)
            PluginId.HACKER -> HackerWidget(context)
            PluginId.BAT_SUIT -> BatmanWidget(context)
            PluginId.AGENT -> AgentCardWidget(context)
            PluginId.TERMINAL -> StatusOverviewWidget(context)

            PluginId.EMPTY -> EmptyPlugin(context)
            PluginId.PROGRESS -> ProgressesPlugin(context)
            PluginId.EDEX -> EdexInfoPlugin(context)
            PluginId.P40 -> P40PluginView(context)
            PluginId.P41 -> P41PluginView(context)
            PluginId.TECH -> TechPluginView(context)
            PluginId.BLUE -> BluePluginView(context)
            PluginId.BLACK_PANTHER -> PantherPluginView(context)
            PluginId.HUD -> BatteryMemoryStoragePlugin(context)
            PluginId.MEMORY -> MemoryInfoPlugin(context)
            PluginId.SETH -> SethPluginView(context)
            PluginId.MATRIX -> MatrixRainPlugin(context)
            // A null config is replaced by an empty JSONObject.
            PluginId.MY_LOCATION -> DualModePlugin(context, config ?: JSONObject())
            PluginId.LINEAR0 -> DateChartPlugin(context)
            PluginId.BETH -> LineBarsPlugin(context)
            PluginId.LINEAR1 -> ProgressPlugin(context)
            PluginId.H2D0 -> LinePluginCard(context)
            PluginId.CAMO -> CamoPlugin(context)
            PluginId.WORLD_MAP -> WorldPluginCard(context)
            PluginId.H3D -> SpinPluginView(context)
            PluginId.CYBER -> CyberInfoPlugin(context)
            PluginId.GLOBE -> GlobePluginView(context)
            PluginId.IRONMAN -> IronmanPluginView(context)
            PluginId.H2D -> ClockPluginView(context)
            PluginId.FUTURE -> FuturePluginView(context)
            PluginId.H2D1 -> RingPluginCard(context)
            PluginId.RADAR -> RadarPluginView(context)
            PluginId.P38 -> RotatingCirclePlugin(context)
            PluginId.P39 -> BarGroupPlugin(context)
            PluginId.ENCRYPT -> EncryptingPluginView(context)
            PluginId.CODE -> DualModePlugin(context)

            else -> EmptyPlugin(context)
        }
        plugin.position = slot
        plugin.owner = this
        plugins[slot] = plugin

        val view = plugin.createView(container)
        plugin.rootView = view
        // Long-pressing the plugin view calls selectAnother and consumes the event by returning
        // true.
        view.setOnLongClickListener { plugin.selectAnother(); true }
        // Clears whatever view the slot held before, so the new view is its only child.
        container.removeAllViews()

        // Converts 1 dp to pixels and rounds to the nearest integer; at density 2.75 this gives
        // (int)(2.75 + 0.5) = 3 px.
        val padding = (1 * context.resources.displayMetrics.density + 0.5f).toInt()
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins(padding, padding, padding, padding)

        container.addView(view, params)

        return plugin
    }

    /**
     * A callback that calls startPlugin for the next slot, carrying the same final callback along
     * the chain.
     */
    class StartNextPluginAction(
        private val widget: PluginGroupWidget,
        private val position: Int,
        private val callback: () -> Unit,
    ) : () -> Unit {
        override fun invoke() {
            widget.startPlugin(position + 1, callback)
        }
    }

    // Starts the plugin in the given slot after a delay that grows with the slot index;
    // once no plugin is left, marks the group as started and runs the callback.
    fun startPlugin(position: Int, callback: () -> Unit) {
        // The delay is 100 + 500 × slot ms, so slot 0 waits 100 ms and slot 1 waits 600 ms after
        // its own call.
        plugins[position]?.let {
            handler.postDelayed(
                StartPluginRunnable(it, this, position, callback),
                100 + position * 500L
            )
        } ?: run {
            if (DebugFlags.enabled) {
                Log.d(logTag, "startPlugin")
            }
            started = true
            // If deferredStart is set, it is cleared and every plugin is resumed once the chain
            // reaches an empty slot.
            if (deferredStart) {
                deferredStart = false
                for (plugin in plugins.values) {
                    plugin.resume()
                }
            }
            callback()
        }
    }
}
