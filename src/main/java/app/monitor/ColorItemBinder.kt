/*
 * Binds a color setting row: paints the row's value swatch with the stored theme text color and
 * attaches a ColorItemClickListener holding the holder, that color and the swatch.
 */
package app.monitor

import android.view.View
import adapter.ItemViewHolder
import app.settings.AppSettings
import hacker.launcher.R

object ColorItemBinder:(ItemViewHolder,Int)->Unit {
    override fun invoke(vh:ItemViewHolder,position: Int) {
        val textColor = AppSettings.getThemeTextColor()
        val view = vh.itemView.findViewById<View>(R.id.config_value)
        view.setBackgroundColor(textColor)
        val clickListener = ColorItemClickListener(vh, textColor,view)
        val itemView = vh.itemView
        itemView.setOnClickListener(clickListener)
    }
}
