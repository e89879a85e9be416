/*
 * Enumerates event types, each with an integer code that o() returns.
 */
package sessions

enum class EventType(val value: Int) {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1),
    ;

    fun o(): Int {
        return value
    }
}
