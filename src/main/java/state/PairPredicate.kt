package state

/**
 * Represents a predicate (boolean-valued function) of two arguments.
 */
interface PairPredicate<R : Any?> {


    /**
     * Evaluates this predicate on the given arguments.
     *
     * @param selected the first input argument
     * @param cancelled the second input argument
     * @return `true` if the input arguments match the predicate,
     * otherwise `false`
     */
    abstract fun test(
        selected: Any?,
        cancelled: Any?
    ): Boolean
}
