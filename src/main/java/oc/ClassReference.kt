/*
 * Two references are equal exactly when they wrap the same Class, hashing matches the Class, and
 * asking for members always throws KotlinReflectionNotSupportedError.
 */
package oc

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KCallable

/**
 * Class reference used when Kotlin reflection is not available.
 */
class ClassReference(override val jClass: Class<*>) : ClassBasedDeclarationContainer {
    override val members: Collection<KCallable<*>> get() = throw KotlinReflectionNotSupportedError()

    /**
     * Plain accessor duplicating the jClass property.
     */
    fun jClass(): Class<*> {
        return jClass
    }

    override fun equals(other: Any?): Boolean =
        other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
