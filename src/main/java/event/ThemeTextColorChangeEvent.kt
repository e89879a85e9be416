/*
 * Event object carrying a new theme text colour as an int.
 */
package event

class ThemeTextColorChangeEvent(val color: Int)
