/*
 * Gives each plugin kind a fixed integer id. BY_ID is built once from the constants, so an id read
 * back as a plain Int can be turned into its constant again.
 */
package app.theme

import java.util.LinkedHashMap

/**
 * The ids are not contiguous (3, 4, 24 and others are unused), so look constants up through BY_ID,
 * not by ordinal.
 */
enum class PluginId(val id: Int) {
    /**
     * The id -1 lies apart from every other id, so it never clashes with a listed constant.
     */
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

        /**
         * This runs once, when the companion object is first used, so BY_ID is already filled
         * before the first lookup through it.
         */
        init {
            for (i in enumValues<PluginId>()) {
                BY_ID[i.id] = i
            }
        }
    }
}
