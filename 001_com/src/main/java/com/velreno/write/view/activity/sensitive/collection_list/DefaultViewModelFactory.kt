/*
 * Supplies the owning activity's default ViewModelProvider factory, reading it from the activity
 * at each call rather than storing it.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory(private val owner: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
