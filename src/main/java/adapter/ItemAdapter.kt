/*
 * Shows a list in a RecyclerView, inflating one layout per row and handing each row and its item
 * to the binder function. Replacing the list through any of its three setters redraws every row. A
 * click is resolved to the row's position at the moment it happens. It is then reported to the
 * position listener first and to the item callback second.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items, each row inflated from layoutRes and filled by binder. Clicks go to
 * onItemClickListener with the row's position, and to the item callback with the item.
 */
open class ItemAdapter<T>(
    private val layoutRes: Int,
    private val binder: (ItemViewHolder, T) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    var items: List<T> = emptyList()
        /**
         * The setter's JVM name is replaceItems because setItems(List) below would otherwise
         * compile to the same signature.
         */
        @SuppressLint("NotifyDataSetChanged")
        @JvmName("replaceItems")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onItemClickListener: ItemClickListener? = null

    private var itemClick: ((T) -> Unit)? = null

    fun setItems(items: List<T>) {
        this.items = items
    }

    fun submitList(items: List<T>) {
        this.items = items
    }

    fun setOnItemClickListener(listener: (T) -> Unit) {
        itemClick = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
        // The position is read when the click happens, not when the holder is made, because
        // holders are reused for other rows.
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            // NO_POSITION means the row is being removed or is not laid out yet, so the click is
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(v, position)
                itemClick?.invoke(items[position])
            }
        }
        holder.itemView.setOnLongClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemLongClick(v, position)
            // True consumes the long press whenever the row has a position, even when no listener
            // is set.
            position != RecyclerView.NO_POSITION
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        binder(holder, items[position])
    }
}
