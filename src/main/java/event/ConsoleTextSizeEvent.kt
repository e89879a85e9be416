/*
 * Event object carrying a console text size as an int.
 */
package event

class ConsoleTextSizeEvent(val size: Int)
