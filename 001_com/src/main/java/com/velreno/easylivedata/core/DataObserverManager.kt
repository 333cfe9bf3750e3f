/*
 * Routes property changes to observers stored in observerMap by host object, then by property
 * name. Each emit looks up both keys and calls every matching observer with the new value first;
 * an unknown host or name notifies no one.
 */
package com.velreno.easylivedata.core

import com.velreno.easylivedata.LiveDataDelegates
import com.velreno.easylivedata.utils.ReflectUtils
import kotlin.reflect.KProperty

object DataObserverManager {

    val observerMap = DataObserverStore()

    var a by LiveDataDelegates.liveData(0)

    fun <T> emitDataChange(property: KProperty<T>, oldValue: T, newValue: T) {
        // The host key is the reference's bound receiver, as in obj::name.
        observerMap[ReflectUtils.getKPropertyReceiver(property)]?.let { it[property.name] }?.let { set ->
            set.forEach { it.onValueChanged(newValue, oldValue) }
        }
    }

    fun <T> emitDataChange(host: Any, propertyName: String, oldValue: T, newValue: T) {
        observerMap[host]?.let { it[propertyName] }?.let { set ->
            set.forEach { it.onValueChanged(newValue, oldValue) }
        }
    }

    fun <T> observeDataChange(property: KProperty<T>, observer: DataObserver<T>) {
        observerMap.addObserver(property, observer)
    }
}
