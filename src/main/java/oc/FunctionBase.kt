/*
 * Marks a function object that reports its parameter count through arity.
 */
package oc

interface FunctionBase<out R> : Function<R> {
    val arity: Int
}
