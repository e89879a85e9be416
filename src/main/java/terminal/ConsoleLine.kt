/*
 * Holds a line's full text and its revealed character count, starting at 0.
 */
package terminal

/** One line of the home console; visibleLength is how much of it the typewriter has revealed. */
class ConsoleLine(val text: CharSequence) {
    var visibleLength: Int = 0
}
