/*
 * Text helpers: a blank check, case-insensitive equality, prefix and region matching through
 * java.lang.String, and a replace-all that builds its result in one StringBuilder. The replace
 * walks the receiver left to right, copying the text between matches followed by the replacement
 * for each one.
 */
package app.text


/**
 * An empty sequence counts as blank. Each char is checked alone, not as a code point.
 */
fun CharSequence.isBlank(): Boolean {
    for (index in 0 until this.length) {
        if (!this[index].isWhitespace()) return false
    }
    return true
}

/**
 * Null equals only null; "ABC" equalsIgnoreCase "abc" is true.
 */
fun String?.equalsIgnoreCase(other: String?): Boolean {
    return if (this == null) other == null else this.equals(other, ignoreCase = true)
}

/**
 * An empty prefix always matches.
 */
fun String.startsWith(prefix: String): Boolean {
    return (this as java.lang.String).startsWith(prefix)
}

/**
 * Out-of-range or negative offsets return false rather than throwing.
 */
fun String.regionMatches(
    thisOffset: Int,
    other: String,
    otherOffset: Int,
    length: Int,
    ignoreCase: Boolean
): Boolean {
    if (!ignoreCase) {
        return (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    } else {
        return (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
    }
}

/**
 * Replaces every non-overlapping occurrence, case-sensitively, scanning left to right. With no
 * match it returns the receiver unchanged. Example: "aaa" replacing "aa" with "b" gives "ba",
 * since the search resumes after the first match.
 */
fun String.replace(oldValue: String, newValue: String): String {
    var occurrenceIndex = this.indexOf(oldValue, startIndex = 0, ignoreCase = false)
    if (occurrenceIndex >= 0) {
        val oldValueLength = oldValue.length
        // Advance at least one character so an empty oldValue still makes progress
        val searchStep = if (oldValueLength >= 1) oldValueLength else 1
        // Room for one replacement; the builder grows if more occur. Negative means Int overflow.
        val newCapacity = (length - oldValueLength) + newValue.length
        if (newCapacity < 0) throw OutOfMemoryError()
        val sb = StringBuilder(newCapacity).append(this, 0, occurrenceIndex).append(newValue)
        // searchStartIndex marks the first character not yet copied into sb.
        var searchStartIndex = occurrenceIndex + oldValueLength
        // With an empty oldValue, each pass moves one character on, and the loop stops once the
        // search reaches the end of the text. A non-empty oldValue always leaves through the
        // break.
        while (occurrenceIndex < this.length) {
            occurrenceIndex = this.indexOf(oldValue, occurrenceIndex + searchStep, ignoreCase = false)
            // Later searches start at index 1 or higher, so only -1 (no further match) can end the
            // loop here.
            if (occurrenceIndex <= 0) break
            sb.append(this, searchStartIndex, occurrenceIndex).append(newValue)
            searchStartIndex = occurrenceIndex + oldValueLength
        }
        // Example: "aXbXc" replacing "X" with "--" gives "a--b--c"; "ab" replacing "" with "-"
        // gives "-a-b-".
        sb.append(this, searchStartIndex, this.length)
        return sb.toString()
    } else {
        return this
    }
}
