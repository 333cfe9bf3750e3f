/*
 * Callback given both the new and the previous value of a watched property.
 */
package com.velreno.easylivedata.core

interface DataObserver<T> {
    fun onValueChanged(newValue: T, oldValue: T)
}
