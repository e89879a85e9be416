/*
 * Builds and shows the theme dialog: a three-column grid of previews backed by the shared adapter.
 * Item clicks, spacing and dismissal are each handled by a class that receives this holder. The
 * theme list is loaded by ThemeLoadCoroutine on the main dispatcher.
 */
package app.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import aris.hacker.launcher.database.ThemeEntity
import aris.hacker.launcher.ui.base.BaseDialog
import hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The theme list the Themes home button opens: each theme's preview; a click selects that theme. */
class ThemeDialogHolder(val context: Context) {
    val adapter = ItemAdapter<ThemeEntity>(R.layout.item_theme_fixed_height, ThemePreviewBinder)
    /**
     * Assigned in show(). Reading it before show() has run throws.
     */
    lateinit var job: Job

    fun show() {
        val dialog = BaseDialog(context)
        dialog.setContentView(R.layout.dialog_themes)
        val rvThemes = dialog.findViewById<RecyclerView>(R.id.rvThemes)!!
        rvThemes.layoutManager = GridLayoutManager(context, 3)
        rvThemes.addItemDecoration(ThemeSpacingDecoration(this))
        rvThemes.adapter = adapter
        adapter.onItemClickListener = ThemeItemClickListener(this, dialog)
        dialog.setOnDismissListener(DeferredJobCancelListener(this))
        // job is set before dialog.show(), so it already holds the load's Job by the time the
        // dialog can be dismissed.
        job = CoroutineScope(Dispatchers.Main).launch(block = ThemeLoadCoroutine(this))
        dialog.show()
    }
}
