package com.velreno.easylivedata.utils

import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KProperty

object ReflectUtils {
    fun getDelegatesOfProperty(
        property: KProperty<*>,
        obj: Any? = null
    ): Any? {
        // A bound receiver wins over the passed obj; an unbound reference holds NO_RECEIVER.
        val target = (property as CallableReference).boundReceiver.takeIf { it !== CallableReference.NO_RECEIVER } ?: obj
        ?: throw IllegalArgumentException("")

        // Kotlin keeps a delegate in a hidden "<name>$delegate" field of the declaring class, so
        // the receiver's class and then its superclasses are searched.
        return generateSequence<Class<*>>(target.javaClass) { it.superclass }.firstNotNullOf { clazz ->
            clazz.declaredFields.find { it.name == property.name + "\$delegate" }
        }.let { field ->
            field.isAccessible = true
            field[target]
        }
    }

    fun getKPropertyReceiver(property: KProperty<*>): Any? {
        return (property as? CallableReference)?.boundReceiver
    }
}
