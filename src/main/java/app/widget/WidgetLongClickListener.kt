/*
 * Long-click handler tied to one BaseWidget that forwards the press to that widget's
 * selectAnother.
 */
package app.widget

import android.view.View

/** A long press on a widget asks its group to pick another widget for that corner. */
class WidgetLongClickListener(private val widget: BaseWidget) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        widget.selectAnother()
        // Returning true consumes the long press, so the view does not also run a click for it.
        return true
    }
}
