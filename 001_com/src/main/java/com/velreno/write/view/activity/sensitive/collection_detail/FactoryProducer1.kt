/*
 * Supplies the activity's default view model factory, read on each call rather than captured at
 * construction.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProducer1(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
