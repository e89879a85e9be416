/*
 * Shows settings rows in a RecyclerView, picking each row's layout from its item's view type.
 * Binding sets the shared title and description views first, then calls the item's binder with the
 * holder and the position.
 */
package app.config

import adapter.ItemViewHolder
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hacker.launcher.R

/**
 * The settings list. Each view type has its row layout: 7 a group header, 5 a switch row, 3 a row
 * with an icon, 4 a row with a value text. The adapter sets title and description, then the item's
 * binder fills the rest.
 */
class ConfigItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private var items: List<ConfigItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ConfigItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Any type other than 7, 5 and 3, including 4, gets the value-text layout.
        val layout = when (viewType) {
            7 -> R.layout.item_config_header
            5 -> R.layout.item_config_switch
            3 -> R.layout.item_config_icon
            else -> R.layout.item_config_value
        }
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // The safe calls skip layouts that have no title or description view.
        holder.itemView.findViewById<TextView>(R.id.config_title)?.text = item.title
        holder.itemView.findViewById<TextView>(R.id.config_desc)?.let {
            it.text = item.desc
            // An empty description hides its view, so headers and binder-only rows show no blank
            // line.
            it.visibility = if (item.desc.isEmpty()) View.GONE else View.VISIBLE
        }
        // The binder runs last, so it can overwrite the title or description set above.
        item.binder(holder, position)
    }
}
