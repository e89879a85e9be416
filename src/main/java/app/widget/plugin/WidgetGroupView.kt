/*
 * Shows up to four widgets in the corner containers of an inflated layout, plus an optional
 * background image, all described by the group's JSON. The caller must run attachContext first,
 * then createView, which builds the binding, loads the background and adds a widget for each
 * corner key present. start and setLifecycleOwner then drive the widgets kept in the widgets map,
 * and WidgetObserver reaches them through forEachWidget. updateWidget writes a new corner entry
 * into the JSON, saves the group through AppSettings, then stops the old widget and builds its
 * replacement.
 */
package app.widget.plugin

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import app.binding.LoadingBarBinding
import app.binding.WidgetGroupBinding
import app.dialog.SelectWidgetDialog
import app.imageloader.DebugFlags
import app.imageloader.ImageLoader
import app.settings.AppSettings
import app.widget.BaseWidget
import aris.hacker.launcher.view.StripeProgressBar
import app.widget.WidgetFactory
import hacker.launcher.R
import app.widget.base.WidgetHost
import app.widget.base.WidgetLifecycle
import model.MetaWidget
import app.widget.WidgetGroupData
import org.json.JSONException
import org.json.JSONObject
import androidx.viewbinding.ViewBindings

class WidgetGroupView(
    private val containerId: Int,
    private val widgetGroupData: WidgetGroupData,
) : WidgetHost {

    /**
     * The non-null assertion throws at construction when the group data carries no JSON;
     * createView and addWidgetFromConfig read the background and corner entries from this object.
     */
    private val json = widgetGroupData.json!!

    /**
     * Set only by createView. setGroupColor and updateWidget touch it, so they must not run before the
     * view is created.
     */
    private lateinit var mBinding: WidgetGroupBinding

    /**
     * Set only by attachContext, which must run before createView, selectWidget or addWidget, or
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Keyed by corner name such as "top_left"; adding a widget at a corner overwrites that key, so
     * each key holds at most one widget.
     */
    private val widgets = HashMap<String, WidgetLifecycle>()
    private val observer = WidgetObserver(this)

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * A non-null owner attaches every current widget and registers the observer on it; null pauses
     * and ends every widget and unregisters the observer from the previous owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        val old = this.lifecycleOwner
        this.lifecycleOwner = lifecycleOwner
        for (widgetInfo in widgets.values) {
            if (lifecycleOwner != null) {
                widgetInfo.attach(lifecycleOwner)
            } else {
                widgetInfo.pause()
                widgetInfo.end()
            }
        }
        if (lifecycleOwner == null) {
            old?.lifecycle?.removeObserver(observer)
        } else {
            lifecycleOwner.lifecycle.addObserver(observer)
        }
    }

    /**
     * Stays null until setGroupColor runs; updateWidget reapplies it to each replacement widget.
     */
    private var color: Int? = null

    /**
     * Tints every current widget, the stripe progress bar and the loading text with the same ARGB
     * value.
     */
    override fun setGroupColor(argb: Int) {
        this.color = argb
        widgets.values.forEach {
            it.setColor(argb)
        }
        (mBinding.progress.stripeProgressBar as StripeProgressBar).setColor(argb)
        (mBinding.progress.tvLoading as AppCompatTextView).setTextColor(argb)
    }

    /**
     * The JSON entry is stored and saved before the old widget is paused and ended, so the saved
     * group already names the new widget even if the factory then creates none.
     */
    override fun updateWidget(key: String, metaWidget: MetaWidget) {
        widgetGroupData.json?.put(
            key, JSONObject()
                .put("id", metaWidget.id)
                .put("preview", metaWidget.preview)
                .put("configs", metaWidget.configs)
        )
        AppSettings.saveWidgetGroupData(containerId, widgetGroupData)

        widgets[key]?.pause()
        widgets[key]?.end()

        // Any key other than the four corners falls back to the top-left container, but the widget
        // is still stored under the given key.
        val container = when (key) {
            "top_left" -> mBinding.topLeft
            "top_right" -> mBinding.topRight
            "bottom_left" -> mBinding.bottomLeft
            "bottom_right" -> mBinding.bottomRight
            else -> mBinding.topLeft
        }
        // When the factory returns null, the method returns here, and the ended widget keeps its
        // place in the map.
        val widgetView = addWidget(container, key, metaWidget) ?: return
        color?.let { widgetView.setColor(it) }
        widgetView.setOnFinished { }
        // With no owner yet, the widget stays unattached until setLifecycleOwner supplies one.
        lifecycleOwner?.let { widgetView.attach(it) }
        widgetView.start()
    }

    override fun createView(container: FrameLayout?): View {
        // Inflated without attaching to the container; the root is returned for the caller to add.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_container, container, false)
        // Each required child is looked up by ID, and a missing one throws NullPointerException
        // naming the resource.
        val bottomLeft = ViewBindings.findChildViewById(view, R.id.bottom_left) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_left)
            )
        val bottomRight = ViewBindings.findChildViewById(view, R.id.bottom_right) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_right)
            )
        val ivBgView = ViewBindings.findChildViewById(view, R.id.ivBg) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivBg)
            )
        val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar)
            )
        // The stripe bar and loading text are looked up inside the progress view, not the root.
        val stripeProgressBar = ViewBindings.findChildViewById(progressView, R.id.stripeProgressBar) as StripeProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + progressView.resources.getResourceName(R.id.stripeProgressBar)
            )
        val tvLoading = ViewBindings.findChildViewById(progressView, R.id.tvLoading) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + progressView.resources.getResourceName(R.id.tvLoading)
            )
        val progress = LoadingBarBinding(progressView as LinearLayout, stripeProgressBar, tvLoading)
        val root = view as RelativeLayout
        val topLeft = ViewBindings.findChildViewById(view, R.id.top_left) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.top_left)
            )
        val topRight = ViewBindings.findChildViewById(view, R.id.top_right) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.top_right)
            )
        // From here on, setGroupColor and updateWidget can use the binding.
        mBinding = WidgetGroupBinding(bottomLeft, bottomRight, ivBgView, progress, root, topLeft, topRight)
        // background
        if (json.has("background")) {
            val bg = json.getString("background")
            if (DebugFlags.enabled) {
                Log.d("WidgetGroupView", "display background -> $bg")
            }
            // This is the same view as progressView, found again through the root.
            val progressBar = mBinding.root.findViewById<View>(R.id.progressBar)
            val ivBg = mBinding.ivBg
            // An empty path clears the image. A path ending in "gif" goes through load and any
            // other path loads as a drawable. In both load cases the progress bar is shown first.
            if (bg.isEmpty()) {
                ivBg.setImageDrawable(null)
            } else if (bg.endsWith("gif")) {
                progressBar.visibility = View.VISIBLE
                ImageLoader.load(
                    bg, ivBg,
                    callback = GifLoadCallback(context, progressBar)
                )
            } else {
                progressBar.visibility = View.VISIBLE
                ImageLoader.loadDrawable(bg, DrawableLoadCallback(progressBar, ivBg, context))
            }
        }
        // Corners are filled in a fixed order; a key absent from the JSON leaves that container
        // empty.
        if (json.has("top_left")) {
            addWidgetFromConfig(mBinding.topLeft, "top_left")
        }
        if (json.has("top_right")) {
            addWidgetFromConfig(mBinding.topRight, "top_right")
        }
        if (json.has("bottom_left")) {
            addWidgetFromConfig(mBinding.bottomLeft, "bottom_left")
        }
        if (json.has("bottom_right")) {
            addWidgetFromConfig(mBinding.bottomRight, "bottom_right")
        }
        return root
    }

    /** Runs action on each widget in the corners (WidgetObserver's resume and pause). */
    fun forEachWidget(action: (WidgetLifecycle) -> Unit) {
        widgets.values.forEach(action)
    }

    override fun attachContext(context: Context) {
        this.context = context
    }

    /**
     * The widget picked in the dialog replaces the one at this corner through updateWidget.
     */
    override fun selectWidget(key: String) {
        SelectWidgetDialog(context).showSelectDialog { metaWidget ->
            updateWidget(key, metaWidget)
        }
    }

    private fun addWidget(
        container: FrameLayout,
        location: String,
        metaWidget: MetaWidget
    ): BaseWidget? {
        if (DebugFlags.enabled) {
            Log.d("WidgetContainer", "addWidget: $location, metaWidget: $metaWidget")
        }
        // Sizes come from the widget's configs in dp, defaulting to 100 by 100; getInt throws
        // JSONException when a configs object lacks width or height.
        var width: Int
        var height: Int
        if (metaWidget.configs != null) {
            width = metaWidget.configs!!.getInt("width")
            height = metaWidget.configs!!.getInt("height")
        } else {
            width = 100
            height = 100
        }
        val widgetView = WidgetFactory.createWidget(context, metaWidget)
        if (DebugFlags.enabled) {
            Log.d("WidgetContainer", "widgetView: $widgetView width: $width height: $height")
        }
        if (widgetView == null) {
            return null
        }

        // Binding happens before createView, so the widget already knows its corner key and this
        // host when it builds its view.
        widgetView.bind(location, this)

        val localView = widgetView.createView(container)

        // The map entry is replaced before the container is cleared, so the previous widget's view
        // is removed and only the new one remains.
        widgets[location] = widgetView
        container.removeAllViews()
        // Configured sizes are in dp; convert them to pixels
        if (width > 0) width = (width * this.context.resources.displayMetrics.density + 0.5f).toInt()
        if (height > 0) height = (height * this.context.resources.displayMetrics.density + 0.5f).toInt()
        container.addView(localView, ViewGroup.LayoutParams(width, height))
        return widgetView
    }

    override fun getTitle() {

    }

    /**
     * Throws JSONException when the value at this corner is not a JSON object.
     */
    @Throws(JSONException::class)
    private fun addWidgetFromConfig(container: FrameLayout, location: String) {
        val metaWidget = json.getJSONObject(location)
        addWidget(container, location, MetaWidget(metaWidget))
    }

    /**
     * Starts every widget in the map, each with an empty finish callback; widgets exist only after
     * createView or updateWidget has added them.
     */
    override fun start() {
        widgets.values.forEach { widget ->
            widget.setOnFinished { }
            widget.start()
        }
    }

}
