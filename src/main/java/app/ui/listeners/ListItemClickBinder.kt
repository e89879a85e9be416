package app.ui.listeners

import adapter.ItemViewHolder

object ListItemClickBinder : Function2<ItemViewHolder, Int, Unit> {

    override fun invoke(holder: ItemViewHolder, position: Int) {
        // Each bind attaches a fresh listener tied to this holder.
        val listener = RewardAdClickListener(0, holder)
        holder.itemView.setOnClickListener(listener)
    }
}

/** ConfigFragment's name for this row binder. */
typealias VisitPrivacyPolicyBinder = ListItemClickBinder
