package app.theme

import java.util.LinkedHashMap

/**
 * The ids are not contiguous (3, 4, 24 and others are unused), so look constants up through BY_ID,
 * not by ordinal.
 */
enum class PluginId(val id: Int) {
    UNKNOWN(-1),

    EMPTY(0),
    MY_LOCATION(1),
    GLOBE(2),
    MATRIX(5),
    MEMORY(6),
    CODE(7),
    TERMINAL(8),
    HACKER(9),
    RADAR(10),
    BETH(11),
    CYBER(12),
    SETH(13),
    BLUE(14),
    H2D(15),
    H2D0(16),
    H2D1(17),
    H3D(18),
    HUD(19),
    LINEAR0(20),
    LINEAR1(21),
    H2CK(22),
    TECH(23),
    IRONMAN(25),
    AGENT(26),
    BAT_SUIT(29),
    BLACK_PANTHER(31),
    ENCRYPT(34),
    EDEX(35),
    WORLD_MAP(36),
    CAMO(37),
    P38(38),
    P39(39),
    P40(40),
    P41(41),
    PROGRESS(42),
    FUTURE(43);

    companion object {

        /**
         * Keeps declaration order. An unlisted id maps to null, not UNKNOWN, and a repeated id
         * would overwrite the earlier constant.
         */
        val BY_ID = LinkedHashMap<Int, PluginId>()

        // PluginGroupWidget.createPlugin's names for the plugin ids, matched by layout and preview name.
        @JvmField val SYSTEM_MONITOR_WIDGET = H2CK
        @JvmField val HACKER_WIDGET = HACKER
        @JvmField val BATMAN_WIDGET = BAT_SUIT
        @JvmField val AGENT_CARD_WIDGET = AGENT
        @JvmField val STATUS_OVERVIEW_WIDGET = TERMINAL
        @JvmField val EMPTY_PLUGIN = EMPTY
        @JvmField val PROGRESSES_PLUGIN = PROGRESS
        @JvmField val EDEX_INFO_PLUGIN = EDEX
        @JvmField val P_4_0_PLUGIN = P40
        @JvmField val P_4_1_PLUGIN = P41
        @JvmField val TECH_PLUGIN = TECH
        @JvmField val BLUE_PLUGIN = BLUE
        @JvmField val PANTHER_PLUGIN = BLACK_PANTHER
        @JvmField val BAR_PLUGIN = HUD
        @JvmField val MEMORY_INFO_PLUGIN = MEMORY
        @JvmField val SETH_PLUGIN = SETH
        @JvmField val PULSE_PLUGIN = MATRIX
        @JvmField val DYNAMIC_PLUGIN = MY_LOCATION
        @JvmField val DATE_CHART_PLUGIN = LINEAR0
        @JvmField val LINE_BARS_PLUGIN = BETH
        @JvmField val PROGRESS_PLUGIN = LINEAR1
        @JvmField val LINE_PLUGIN = H2D0
        @JvmField val CAMO_PLUGIN = CAMO
        @JvmField val WORLD_PLUGIN = WORLD_MAP
        @JvmField val CYBER_INFO_PLUGIN = CYBER
        @JvmField val GLOBE_PLUGIN = GLOBE
        @JvmField val IRON_MAN_PLUGIN = IRONMAN
        @JvmField val FUTURE_PLUGIN = FUTURE
        @JvmField val RING_PLUGIN = H2D1
        @JvmField val RADAR_PLUGIN = RADAR
        @JvmField val ROTATING_CIRCLE = P38
        @JvmField val BARS_PLUGIN = P39
        @JvmField val ENCRYPTION_PLUGIN = ENCRYPT
        // The two left: the layers turning in depth (SpinPluginView) are the 3D one, the flat clock the 2D one.
        @JvmField val SPIN_PLUGIN = H3D
        @JvmField val DYNAMIC_CLOCK = H2D

        init {
            for (i in enumValues<PluginId>()) {
                BY_ID[i.id] = i
            }
        }
    }
}
