/*
 * Puts an equal density-scaled gap on the left and right of every item in a horizontal list.
 */
package app.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContextHolder

internal class HorizontalSpacingDecoration(dialog: SelectWidgetDialog) : RecyclerView.ItemDecoration() {
    /**
     * At density 2 this is 4.5, which truncates to 4 pixels per side, so neighbours sit 8 apart.
     */
    private val spacing: Float =
        (dialog.context ?: AppContextHolder.instance.applicationContext).resources.displayMetrics.density * 2 + 0.5f

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.left = spacing.toInt()
        outRect.right = spacing.toInt()
    }
}
