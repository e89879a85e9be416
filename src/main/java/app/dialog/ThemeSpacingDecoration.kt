/*
 * Adds fixed spacing around each item of a theme list: full spacing left and right, half spacing
 * above and below, using the application context when the owner has none.
 */
package app.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContextHolder

class ThemeSpacingDecoration(owner: ThemeDialogHolder) : RecyclerView.ItemDecoration() {
    private val spacing: Float

    init {
        val context = owner.context ?: AppContextHolder.instance.applicationContext
        // Two dp, rounded: at density 3 this is 6.5, which gives 6 px on the sides and 3 px at top
        // and bottom.
        spacing = (2f * context.resources.displayMetrics.density + 0.5f)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spacing.toInt()
        outRect.top = (spacing / 2f).toInt()
        outRect.bottom = (spacing / 2f).toInt()
        outRect.right = spacing.toInt()
    }
}
