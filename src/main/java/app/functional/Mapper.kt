/*
 * Declares a type that is both a reflective Kotlin callable and a function returning R.
 */
package app.functional

import kotlin.reflect.KCallable as Invocable

interface Mapper<R> : Invocable<R>, Function<R>
