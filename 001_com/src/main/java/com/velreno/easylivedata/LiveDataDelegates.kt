/*
 * Extension shortcuts that route property-based observe and removeObserver calls to
 * LiveDataDelegates, filling in the owner slot.
 */
package com.velreno.easylivedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.reflect.KProperty

fun <T> KProperty<T>.observe(observer: Observer<T>) = LiveDataDelegates.observe(this, null, observer)

fun <T> KProperty<T>.observe(lifecycleOwner: LifecycleOwner? = null, observer: ((data: T) -> Unit)? = null) =
    LiveDataDelegates.observe(this, lifecycleOwner, observer)

/**
 * The receiver supplies the owner, so callers name only the property.
 */
fun <T> LifecycleOwner.observeLiveData(property: KProperty<T>, observer: ((data: T) -> Unit)? = null) =
    LiveDataDelegates.observe(property, this, observer)

/**
 * One-argument calls pick the first overload, which needs no defaults.
 */
fun <T> KProperty<T>.observe(observer: Observer<T>, lifecycleOwner: LifecycleOwner? = null) =
    LiveDataDelegates.observe(this, lifecycleOwner, observer)

fun <T> KProperty<T>.removeObserver(observer: Observer<T>) = LiveDataDelegates.removeObserver(this, observer)
