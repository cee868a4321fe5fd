package typekeys

import kotlin.reflect.jvm.internal.impl.descriptors.a_2

object TypeKeys {

    // One shared key instance, handed out on every call
    private val key = object : a_2.a_3<Any>() {}

    /**
     * Every call returns the same instance, so keys compare equal by identity.
     */
    fun typeKey(): a_2.a_3<Any> = key

}
