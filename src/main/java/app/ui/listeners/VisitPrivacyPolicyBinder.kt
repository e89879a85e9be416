/*
 * Binds the privacy-policy row. A tap anywhere on the row view goes to a RewardAdClickListener(0,
 * holder) made for this holder.
 */
package app.ui.listeners

import adapter.ItemViewHolder

object VisitPrivacyPolicyBinder : Function2<ItemViewHolder, Int, Unit> {

    override fun invoke(holder: ItemViewHolder, position: Int) {
        // Each bind attaches a fresh listener tied to this holder.
        val listener = RewardAdClickListener(0, holder)
        holder.itemView.setOnClickListener(listener)
    }
}
