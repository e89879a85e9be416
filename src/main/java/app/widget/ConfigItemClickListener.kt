/*
 * Handles taps on settings rows according to their type. Type 3 opens SetWidthDialog seeded with
 * the row's value, type 2 steps to the next option, and type 1 does nothing. updateItem then shows
 * the new value through the widget's adapter, passes it to the row's updater and saves the config.
 */
package app.widget

import android.view.View
import adapter.ItemClickListener
import app.widget.model.ConfigItem
import aris.hacker.launcher.ui.dialog.SetWidthDialog

class ConfigItemClickListener(private val items: List<ConfigItem>, val widget: BaseWidget) : ItemClickListener {
    override fun onItemClick(v: View, position: Int) {
        val item = items[position]
        when (item.type) {
            1 -> {
            }

            3 -> {
                // widthValues maps a label back to its number. A value not found there is parsed
                // as a number directly.
                SetWidthDialog(widget.context, item.descRes, SetWidthDialog.widthValues[item.value] ?: item.value.toInt()) {
                    updateItem(position, item, it.toInt().toString())
                }.show()
            }

            2 -> {
                val options = item.options!!
                val index = options.indexOf(item.value)
                // Wraps around: with options [a, b, c] and value c, index 2 gives (2 + 1) % 3 = 0,
                // so a. A value not in the list gives index -1, and so the first option.
                updateItem(position, item, options[(index + 1) % options.size])
            }
        }
    }

    override fun onItemLongClick(v: View, position: Int) {
    }

    fun updateItem(position: Int, item: ConfigItem, newValue: String) {
        item.value = newValue
        val items = ArrayList(items)
        items[position] = item
        widget.adapter.setItems(items)
        widget.adapter.notifyItemChanged(position)
        item.updater(newValue)
        // Then the widget's settings are saved for its corner, and the widget rebuilt.
        widget.saveConfig()
    }
}
