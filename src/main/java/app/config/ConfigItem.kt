/*
 * Describes one settings row: its texts, its view type and a binder that fills the row's own
 * views.
 */
package app.config

import adapter.ItemViewHolder

/**
 * One row of the settings list: title and description (empty for a header), its view type
 * (7 group header, 5 switch, 4 and 3 clickable rows) and the binder that fills the row.
 */
class ConfigItem(
    val title: String,
    val desc: String,
    val viewType: Int,
    val binder: (ItemViewHolder, Int) -> Unit
) {
    /**
     * Builds a row with an empty title and description; the empty description hides its view when
     * the row is bound.
     */
    constructor(binder: (ItemViewHolder, Int) -> Unit, viewType: Int) : this("", "", viewType, binder)
}
