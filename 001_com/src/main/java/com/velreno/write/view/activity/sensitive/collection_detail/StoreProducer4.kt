/*
 * Supplies the activity's view model store, read on every call rather than cached.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProducer4(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
