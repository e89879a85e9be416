/*
 * Shows a dialog with two lists: a two-column grid of widgets parsed from a remote-config JSON
 * array, and a horizontal row of themes loaded on an IO thread. Picking a widget hands it to the
 * caller's onSelected and closes the dialog. Picking a theme closes the dialog and opens
 * StoreDialog for that theme. The class is its own coroutine scope, built on a job that
 * showSelectDialog creates and the dismiss listener cancels, so the theme load stops with the
 * dialog. showSelectDialog must run before anything reads coroutineContext, since job is lateinit.
 */
package app.dialog

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.imageloader.DebugFlags
import app.imageloader.ImageLoader
import app.settings.RemoteConfig
import model.MetaWidget
import aris.hacker.launcher.database.ThemeEntity
import aris.hacker.launcher.ui.base.BaseDialog
import hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import kotlin.coroutines.CoroutineContext

open class SelectWidgetDialog(val context: Context) : CoroutineScope {

    /**
     * Each array element becomes one MetaWidget; text that is not a JSON array makes JSONArray
     * throw, and open lets subclasses supply another list.
     */
    open fun loadWidgetList(): List<MetaWidget> {
        val json = RemoteConfig.getString("meta_widget_list")
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val obj = array.getJSONObject(i)
            MetaWidget(obj)
        }
    }

    final override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private lateinit var job: Job

    private val widgetAdapter = ItemAdapter<MetaWidget>(R.layout.item_select_widget) { holder, item ->
        val widgetUrl = item.url
        if (DebugFlags.isDebug) {
            Log.d("SelectWidgetDialog", "widgetUrl: $widgetUrl")
        }
        val ivPreview = holder.itemView.findViewById<ImageView>(R.id.ivPreview)
        ImageLoader.load(widgetUrl, ivPreview)
    }

    private val themeAdapter = ItemAdapter<ThemeEntity>(R.layout.item_theme_fixed_height, ThemeItemBinder)

    fun showSelectDialog(onSelected: (MetaWidget) -> Unit) {
        // A fresh SupervisorJob per call, so a dialog reopened after the previous job was
        // cancelled can still launch.
        job = SupervisorJob()

        val dialog = BaseDialog(context)
        dialog.setContentView(R.layout.dialog_select_widgets)
        dialog.show()

        dialog.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            dialog.cancel()
        }

        dialog.setOnDismissListener {
            job.cancel()
        }

        val rvWidgets = dialog.findViewById<RecyclerView>(R.id.rvWidgets)
        rvWidgets?.layoutManager = GridLayoutManager(context, 2)

        rvWidgets?.adapter = widgetAdapter
        rvWidgets?.addItemDecoration(GridSpacingDecoration(this))

        // Loaded on the calling thread, unlike the themes.
        val widgetList: List<MetaWidget> = loadWidgetList()
        widgetAdapter.setItems(widgetList)
        widgetAdapter.setOnItemClickListener { widget ->
            onSelected(widget)
            dialog.dismiss()
        }

        val rvThemes = dialog.findViewById<RecyclerView>(R.id.rvThemes)
        if (rvThemes != null) {
            rvThemes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            rvThemes.adapter = themeAdapter
            rvThemes.addItemDecoration(HorizontalSpacingDecoration(this))

            themeAdapter.setOnItemClickListener { theme ->
                dialog.dismiss()

                val storeDialog = StoreDialog(context, theme.id)
                storeDialog.show()
            }

            // Runs on the Main dispatcher from coroutineContext, so setItems happens on the UI
            // thread after loadAll returns.
            launch {
                val themes = withContext(Dispatchers.IO) { ThemeEntity.loadAll(context) }
                themeAdapter.setItems(themes)
            }
        }
    }
}
