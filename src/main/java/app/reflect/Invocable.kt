/*
 * Describes a reflective callable by its return type, its parameter types and an optional
 * underlying member. Arity is derived from the parameter list, so checkArguments rejects three
 * arguments when two parameter types are declared.
 */
package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface Invocable<out M : Member> {

    val returnType: Type

    val parameterTypes: List<Type>

    val member: M?

    val arity: Int get() = parameterTypes.size

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    // Rejects calls whose argument count differs from this callable's arity.
    fun checkArguments(args: Array<Any?>) {
        if (arity != args.size) {
            throw IllegalArgumentException("Callable expects $arity arguments, but ${args.size} were provided.")
        }
    }
}
