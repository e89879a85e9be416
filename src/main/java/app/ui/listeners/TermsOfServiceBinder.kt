/*
 * Binds the terms-of-service row. The whole row view becomes clickable through a
 * TosClickListener(0, holder) tied to the holder being bound.
 */
package app.ui.listeners

import adapter.ItemViewHolder

object TermsOfServiceBinder : Function2<ItemViewHolder, Int, Unit> {

    override fun invoke(holder: ItemViewHolder, position: Int) {
        // Rebinding replaces any earlier click listener with one for this holder.
        val listener = TosClickListener(0, holder)
        holder.itemView.setOnClickListener(listener)
    }
}
