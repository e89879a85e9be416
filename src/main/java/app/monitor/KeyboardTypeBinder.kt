/*
 * Binds the keyboard type row: reads the stored index into the keyboard_type labels, shows that
 * label, and hands a MultiActionClickListener the labels, the view and the index.
 */
package app.monitor

import android.widget.TextView
import adapter.ItemViewHolder
import app.core.AppContextHolder
import app.settings.AppSettings
import app.ui.listeners.MultiActionClickListener
import hacker.launcher.R
import kotlin.jvm.internal.Ref

object KeyboardTypeBinder:(ItemViewHolder,Int)->Unit {
    override fun invoke(vh:ItemViewHolder,position: Int) {
        val resources = AppContextHolder.instance.applicationContext.resources
        val keyboard_type = resources.getStringArray(R.array.keyboard_type)
        // The index is boxed in an IntRef, so the listener gets a mutable holder rather than a
        // copied Int.
        val currentKeyboardTypeIndex = Ref.IntRef()
        val storedIndex = AppSettings.getSettings().getInt("console_keyboard_type", 0)
        currentKeyboardTypeIndex.element = storedIndex
        // A stored value outside the array, such as 5 with three labels or -1, falls back to 0.
        if (storedIndex < 0 || storedIndex >= keyboard_type.size) {
            currentKeyboardTypeIndex.element = 0
        }
        val textView = vh.itemView.findViewById<TextView>(R.id.config_value)
        textView.text = keyboard_type[currentKeyboardTypeIndex.element]

        val clickListener = MultiActionClickListener(currentKeyboardTypeIndex,keyboard_type,textView,1)
        val itemView = vh.itemView
        itemView.setOnClickListener(clickListener)
    }
}
