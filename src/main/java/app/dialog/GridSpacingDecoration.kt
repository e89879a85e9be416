/*
 * Spaces grid items by a density-scaled gap: a full gap above each item and half the gap on either
 * side.
 */
package app.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContextHolder

internal class GridSpacingDecoration(dialog: SelectWidgetDialog) : RecyclerView.ItemDecoration() {
    /**
     * Two density units plus 0.5 for rounding; at density 3 this is 6.5, so the top gets 6 pixels
     * and each side 3.
     */
    private val spacing: Float =
        (dialog.context ?: AppContextHolder.instance.applicationContext).resources.displayMetrics.density * 2 + 0.5f

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.top = spacing.toInt()
        outRect.left = (spacing / 2).toInt()
        outRect.right = (spacing / 2).toInt()
    }
}
