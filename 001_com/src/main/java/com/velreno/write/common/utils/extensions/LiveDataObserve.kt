package com.velreno.write.common.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Kotlin callers' form of LiveDataKt.observe: without an owner the observer stays registered.
 */
fun <T> observe(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner?, observer: (T) -> Unit) =
    LiveDataKt.observe(liveData, lifecycleOwner, observer)
