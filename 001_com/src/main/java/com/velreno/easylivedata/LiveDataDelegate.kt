package com.velreno.easylivedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velreno.easylivedata.utils.ReflectUtils
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/**
 * A property backed by a LiveData. The value is read and written at once; observers hear of it
 * on the main thread. The initial value is computed on first use.
 */
class LiveDataDelegate<T>(
    private val initializer: () -> T,
    private val onChanged: ((T) -> Unit)? = null
) : ReadWriteProperty<Any?, T> {
    private var initialized = false
    private var value: T? = null

    val liveData by lazy { MutableLiveData<T>() }

    @Suppress("UNCHECKED_CAST")
    fun get(): T {
        if (!initialized) {
            initialized = true
            value = initializer()
            onChanged?.invoke(value as T)
        }
        return value as T
    }

    fun set(newValue: T) {
        initialized = true
        value = newValue
        onChanged?.invoke(newValue)
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = newValue
        else liveData.postValue(newValue)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
}

object LiveDataDelegates {

    fun <T> liveData(initValue: T) = LiveDataDelegate({ initValue })

    fun <T> lazyLiveData(initializer: () -> T) = LiveDataDelegate(initializer)

    /**
     * [onChanged] also runs for the initial value.
     */
    fun <T> lazyLiveDataAndObserve(onChanged: (T) -> Unit, initializer: () -> T) =
        LiveDataDelegate(initializer, onChanged)

    @Suppress("UNCHECKED_CAST")
    fun <T> getDelegate(property: KProperty<T>, obj: Any? = null): LiveDataDelegate<T> {
        return (ReflectUtils.getDelegatesOfProperty(property, obj)
            ?: throw IllegalArgumentException("${property.name} 不是 LiveData 属性")) as LiveDataDelegate<T>
    }

    /**
     * Without an owner the observer stays until removed. The result reads the property, so it can
     * serve as a delegate.
     */
    fun <T> observe(property: KProperty<T>, lifecycleOwner: LifecycleOwner?, observer: Observer<T>): ReadOnlyProperty<Any?, T> {
        val delegate = getDelegate(property)
        if (lifecycleOwner == null) delegate.liveData.observeForever(observer)
        else delegate.liveData.observe(lifecycleOwner, observer)
        return ReadOnlyProperty { _, _ -> delegate.get() }
    }

    fun <T> observe(property: KProperty<T>, lifecycleOwner: LifecycleOwner?, observer: ((data: T) -> Unit)?): ReadOnlyProperty<Any?, T> {
        return observe(property, lifecycleOwner, Observer<T> { observer?.invoke(it) })
    }

    fun <T> removeObserver(property: KProperty<T>, observer: Observer<T>) {
        getDelegate(property).liveData.removeObserver(observer)
    }
}

/**
 * A property that reads and writes [property].
 */
fun <T> observe(property: KMutableProperty0<T>): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property_: KProperty<*>): T = property.get()

        override fun setValue(thisRef: Any?, property_: KProperty<*>, value: T) = property.set(value)
    }
}
