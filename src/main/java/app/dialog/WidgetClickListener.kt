/*
 * Handles taps in the widget list. The tapped widget goes to the callback, the given dialog
 * closes, and a select_widget analytics event records the widget id.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import adapter.ItemClickListener
import model.MetaWidget
import aris.hacker.launcher.ui.base.BaseDialog
import com.google.firebase.analytics.FirebaseAnalytics

internal class WidgetClickListener(
    private val owner: SelectWidgetDialog,
    val onSelected: (MetaWidget) -> Unit,
    val dialog: BaseDialog
) : ItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // Position indexes the adapter's current items, so it must match what the list shows.
        val model = owner.widgetAdapter.items[position]
        onSelected(model)
        dialog.dismiss()
        FirebaseAnalytics.getInstance(owner.context).logEvent("select_widget", Bundle().apply { putString("widget_id", model.id.toString()) })
    }

    /**
     * Long presses are ignored.
     */
    override fun onItemLongClick(view: View, position: Int) = Unit

}
