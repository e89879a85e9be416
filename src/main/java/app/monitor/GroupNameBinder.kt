/*
 * Fills a group header row with the configuration string, looked up through the context held by
 * AppContextHolder.
 */
package app.monitor

import android.widget.TextView
import adapter.ItemViewHolder
import app.core.AppContextHolder
import hacker.launcher.R

object GroupNameBinder:(ItemViewHolder,Int)->Unit {
    override fun invoke(vh:ItemViewHolder, position:Int) {
        val tvGroupName = vh.itemView.findViewById<TextView>(R.id.tvGroupName)
        // Rows without a tvGroupName view are left unchanged.
        tvGroupName?.let {
            val string = AppContextHolder.instance.getString(R.string.configuration)
            it.text = string
        }
    }
}
