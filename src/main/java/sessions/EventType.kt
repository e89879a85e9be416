package sessions

enum class EventType(val value: Int) : p9.g_2 {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1),
    ;

    /**
     * Returns the declared value, not the ordinal, so reordering entries keeps each number.
     */
    override fun o(): Int {
        return value
    }
}
