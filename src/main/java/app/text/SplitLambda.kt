package app.text

/**
 * Maps an inclusive IntRange to that slice of input. For example, 1..2 over "abc" gives "bc".
 */
internal class SplitLambda(val input: CharSequence) : (IntRange) -> String {
    override fun invoke(range: IntRange): String {
        return input.substring(range)
    }
}
