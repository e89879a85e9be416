package oc

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * The base class for the implementation of anonymous functions.
 */
public abstract class Lambda<out R>(
    /**
     * Returns the arity of the function object.
     */
    final override val arity: Int
) : FunctionBase<R>, Serializable {
    /**
     * Text form always comes from Reflection; subclasses cannot override it.
     */
    final override fun toString(): String = Reflection.renderLambdaToString(this)
}
