/*
 * Holds a compiled java.util.regex Pattern and splits text at every match, keeping empty pieces,
 * including leading and trailing ones. Input with no match comes back as a one-element list
 * holding the whole text.
 */
package app.text

import java.io.Serializable
import java.util.regex.Pattern

class PatternRegex(pattern: String) : Serializable {

    /**
     * The pattern is compiled once, when the object is built, so an invalid pattern throws
     * PatternSyntaxException from the constructor.
     */
    private val nativePattern: Pattern = Pattern.compile(pattern)

    fun split(input: CharSequence): List<String> {
        checkNonNegativeLimit(0)
        val matcher = nativePattern.matcher(input)
        if (!matcher.find()) {
            return listOf(input.toString())
        }
        val result = ArrayList<String>(10)
        var start = 0
        do {
            // Each piece runs from the end of the previous match to the start of this one. For
            // example, splitting "a,,b" on "," gives "a", "" and "b".
            result.add(input.subSequence(start, matcher.start()).toString())
            start = matcher.end()
        } while (matcher.find())
        // Adds the text after the last match, so splitting "a," on "," gives "a" and "".
        result.add(input.subSequence(start, input.length).toString())
        return result
    }

    /**
     * Returns the source pattern string.
     */
    override fun toString(): String = nativePattern.toString()
}

private fun checkNonNegativeLimit(limit: Int) = require(limit >= 0) { "Limit must be non-negative, but was $limit" }
