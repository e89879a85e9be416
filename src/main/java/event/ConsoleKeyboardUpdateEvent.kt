package event

/**
 * Posted when the console keyboard type changes: 0 the in-app keyboard, any other the system one.
 */
class ConsoleKeyboardUpdateEvent(val type: Int)
