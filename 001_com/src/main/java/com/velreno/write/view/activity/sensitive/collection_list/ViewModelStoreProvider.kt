/*
 * Returns the owning activity's ViewModelStore, reading it from the activity at each call rather
 * than storing it.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val owner: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
