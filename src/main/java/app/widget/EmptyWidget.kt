/*
 * Fills a widget slot with a plain blank View and ignores color changes, so it draws nothing.
 */
package app.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import model.MetaWidget

class EmptyWidget(context: Context, data: MetaWidget) : BaseWidget(context, data) {

    override fun inflateView(parent: ViewGroup): View {
        return View(context, null)
    }

    override fun setColor(color: Int) {
        // NOP
    }
}
