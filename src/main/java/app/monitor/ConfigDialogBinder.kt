/*
 * Binds the console text size row: shows the stored size as text and attaches a
 * ConsoleTextSizeClickListener that receives the dialog, the value view and the size read at bind
 * time.
 */
package app.monitor

import android.widget.TextView
import adapter.ItemViewHolder
import app.settings.AppSettings
import aris.hacker.launcher.view.ConfigDialog
import hacker.launcher.R

class ConfigDialogBinder(val dialog: ConfigDialog):(ItemViewHolder,Int)->Unit {
    override fun invoke(vh:ItemViewHolder,position: Int) {
        val textSize = AppSettings.getConsoleTextSize()
        val textView = vh.itemView.findViewById<TextView>(R.id.config_value)
        textView.text = textSize.toString()

        val clickListener = ConsoleTextSizeClickListener(dialog,textView, textSize)
        val itemView = vh.itemView
        itemView.setOnClickListener(clickListener)
    }
}
