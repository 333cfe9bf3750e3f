/*
 * Supplies the activity's view model store, looked up on each call, not cached.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProducer2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
