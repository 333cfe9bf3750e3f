package com.velreno.easylivedata.utils

import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KProperty

object ReflectUtils {
    fun getDelegatesOfProperty(
        property: KProperty<*>,
        obj: Any? = null
    ): Any? {
        // A bound receiver wins over the passed obj.
        val target = (property as CallableReference).boundReceiver ?: obj
        ?: throw IllegalArgumentException("")

        // Kotlin keeps a delegate in a hidden "<name>$delegate" field; getDeclaredField only
        // searches the receiver's own class.
        return target.javaClass.getDeclaredField(
            property.name + "\$delegate"
        ).let { field ->
            field.isAccessible = true
            field[target]
        }
    }

    fun getKPropertyReceiver(property: KProperty<*>): Any? {
        return (property as? CallableReference)?.boundReceiver
    }
}
