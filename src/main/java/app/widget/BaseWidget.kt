/*
 * Provides the shared base for launcher widgets: it builds each widget's view, wires taps and long
 * presses, and runs a settings dialog whose rows come from loadConfigItems. createView calls the
 * subclass's inflateView and stores the result in mView, which subclasses read later, so it must
 * run before anything touches mView. bind must supply the key and host before saveConfig or
 * selectAnother can do anything, since both go through the host and are skipped while it is null.
 * The no-argument start runs the subclass's start with the callback given to setOnFinished.
 */
package app.widget

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoader
import adapter.ItemAdapter
import app.widget.base.WidgetHost
import app.widget.base.WidgetLifecycle
import app.widget.base.WidgetListener
import app.widget.model.ConfigItem
import app.widget.model.ItemFormatter
import model.MetaWidget
import aris.hacker.launcher.ui.base.BaseDialog
import aris.hacker.launcher.ui.dialog.SetWidthDialog
import hacker.launcher.R

abstract class BaseWidget(
    val context: Context, val widgetData: MetaWidget
) : WidgetLifecycle, WidgetListener {
    private var host: WidgetHost? = null
    /**
     * Empty until bind. It is passed back to the host to name this widget's corner.
     */
    private var key: String = ""

    lateinit var mView: View

    /**
     * Set by onPause and onResume. It is open, so a subclass may override it.
     */
    open var paused: Boolean = false

    val adapter = ItemAdapter<ConfigItem>(R.layout.item_config_widget_text) { holder, v ->
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.setText(v.titleRes)
        val tvValue = holder.itemView.findViewById<TextView>(R.id.tvValue)
        val ivValue = holder.itemView.findViewById<ImageView>(R.id.ivValue)
        // A value with one of these URI schemes is shown as an image loaded through ImageLoader,
        // and any other value is shown as text. The unused view is made invisible rather than
        // gone, so the row keeps its size either way.
        if (v.value.startsWith("file://") || v.value.startsWith("http://")
            || v.value.startsWith("drawable://") || v.value.startsWith("content://")
        ) {
            tvValue.isInvisible = true
            ivValue.isVisible = true
            ImageLoader.load(v.formatter(v.value), ivValue)
        } else {
            tvValue.isVisible = true
            tvValue.text = v.formatter(v.value)
            ivValue.isInvisible = true
        }
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {}

    override fun onResume() {
        paused = false
    }

    override fun onPause() {
        paused = true
    }

    /**
     * Final, so every subclass records the key and host the same way.
     */
    final override fun bind(key: String, parent: WidgetHost) {
        this.key = key
        this.host = parent
    }

    abstract fun inflateView(parent: ViewGroup): View

    override fun createView(parent: ViewGroup): View {
        mView = inflateView(parent)
        mView.setOnLongClickListener(WidgetLongClickListener(this))
        // A tap shows this widget's settings rows, as a long press shows the picker.
        mView.setOnClickListener { showConfigItems() }
        return mView
    }

    /** This widget's settings rows (loadConfigItems) in a dialog; a row click goes to ConfigItemClickListener. */
    fun showConfigItems() {
        val items = loadConfigItems()
        // Each time, the shared adapter gets the current rows and a new click listener built over
        // the same list, so a clicked position always indexes the shown rows.
        adapter.setItems(items)
        adapter.onItemClickListener = ConfigItemClickListener(items, this)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        BaseDialog(context).apply { setContentView(list) }.show()
    }

    /** Saves the changed settings for this widget's corner through its host, which rebuilds the widget. */
    fun saveConfig() {
        host?.updateWidget(key, widgetData)
    }

    override fun start(callback: () -> Unit) {
        super.start(callback)
    }

    /** Run when the widget has started; the group replaces it through setOnFinished. */
    private var onFinished: () -> Unit = {}

    override fun setOnFinished(callback: () -> Unit) {
        onFinished = callback
    }

    override fun start() {
        start(onFinished)
    }

    /** Asks the group this widget was bound to for another widget in its corner. */
    fun selectAnother() {
        host?.selectWidget(key)
    }

    /**
     * These JVM names keep the two functions from clashing with the getters the properties below
     * generate, which would also be getFreeStoragePercent and getMemoryUsagePercent.
     */
    @JvmName("freeStoragePercentNow")
    fun getFreeStoragePercent(): Int = freeStoragePercent

    @JvmName("memoryUsagePercentNow")
    fun getMemoryUsagePercent(): Int = memoryUsagePercent

    override fun end() {
    }

    val freeStoragePercent: Int
        get() {
            // Returns -1 when external storage is not mounted, so callers get a negative value for
            // an unknown share.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val f = Environment.getExternalStorageDirectory()
                val statFs = StatFs(f.path)
                val blockCount: Long = statFs.blockCountLong
                val availableBlocks: Long = statFs.availableBlocksLong
                // Float division avoids truncating to 0, e.g.
                // 2500 free of 10000 blocks gives 25.
                val percent = ((availableBlocks / blockCount.toFloat()) * 100f).toInt()
                return percent
            }
            return -1
        }

    val memoryUsagePercent: Int
        get() {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // This is available memory over total, for example 1.5 GB free of 6 GB gives 25. It is
            // the share that is free, not the share in use.
            return ((memoryInfo.availMem.toFloat() / memoryInfo.totalMem) * 100).toInt()
        }


    /**
     * Gives two rows, width and height, both of type 3, which ConfigItemClickListener opens in
     * SetWidthDialog. With no JSON the list is empty.
     */
    open fun loadConfigItems(): List<ConfigItem> {
        return widgetData.json?.let { json ->
            val width = json.getInt("width")
            val height = json.getInt("height")

            val widthLabels = SetWidthDialog.widthLabels
            listOf(
                ConfigItem(R.string.title_config_widget_width, widthLabels[width] ?: width.toString()).apply {
                    type = 3
                    descRes = R.string.desc_config_widget_width
                    // The updater writes the chosen value into the widget's JSON, which saveConfig
                    // then hands to the host.
                    updater = {
                        json.put("width", it.toInt())
                    }
                    formatter = ItemFormatter.Default
                },
                ConfigItem(R.string.title_config_widget_height, widthLabels[height] ?: height.toString()).apply {
                    type = 3
                    descRes = R.string.desc_config_widget_height
                    updater = {
                        json.put("height", it.toInt())
                    }
                    formatter = ItemFormatter.Default
                },
            )
        }.orEmpty()
    }
}
