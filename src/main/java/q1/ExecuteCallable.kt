package q1

import java.util.concurrent.Callable

/** Calls the [callable] and returns its result. */
fun executeCallable(callable: Callable<*>) = callable.call()
