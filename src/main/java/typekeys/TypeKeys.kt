package typekeys

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

object TypeKeys {

    // One shared key instance, handed out on every call
    private val key = object : CallableDescriptor.UserDataKey<Any> {}

    /**
     * Every call returns the same instance, so keys compare equal by identity.
     */
    fun typeKey(): CallableDescriptor.UserDataKey<Any> = key

}
