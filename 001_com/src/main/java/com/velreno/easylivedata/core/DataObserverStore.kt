/*
 * Maps each property's receiver, and then its name, to that property's observers. The
 * LinkedHashSet keeps them in adding order and ignores a second add of the same observer.
 */
package com.velreno.easylivedata.core

import com.velreno.easylivedata.utils.ReflectUtils
import kotlin.reflect.KProperty

/**
 * Observers by the property's receiver, then by the property's name.
 */
class DataObserverStore : HashMap<Any?, HashMap<String, LinkedHashSet<DataObserver<Any?>>>>() {

    @Suppress("UNCHECKED_CAST")
    fun <T> addObserver(property: KProperty<T>, observer: DataObserver<T>) {
        getOrPut(ReflectUtils.getKPropertyReceiver(property)) { hashMapOf() }
            .getOrPut(property.name) { linkedSetOf() } += observer as DataObserver<Any?>
    }
}
