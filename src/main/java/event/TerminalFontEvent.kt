/*
 * Event object carrying a terminal typeface, named by a string.
 */
package event

class TerminalFontEvent(val typeface: String)
