/*
 * Numbers each widget type, with -1 as UNKNOWN and 0 as EMPTY.
 */
package app.theme

import java.util.LinkedHashMap

enum class WidgetId(val id: Int) {
    UNKNOWN(-1),

    EMPTY(0),
    ARC(1),
    BARS(2),
    BATTERY(3),
    CLICKABLE(4),
    CODING(5),
    DATETIME(6),
    E_DEX_TEXT(7),
    HUD(8),
    MEMORY(9),
    RADAR(10),
    ROLLING_CODE(11),
    SPIN(12),
    STATUS_CIRCLE(13),
    TACKING(14);

    companion object {

        /**
         * Filled once from all constants in declaration order; an unlisted id such as 15 returns
         * null.
         */
        val BY_ID = LinkedHashMap<Int, WidgetId>()

        init {
            for (i in enumValues<WidgetId>()) {
                BY_ID[i.id] = i
            }
        }
    }
}
