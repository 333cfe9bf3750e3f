/*
 * Stores the switch state as the current collection's common flag, writing on a background
 * coroutine.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.suke.widget.SwitchButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CollectionCheckedListener(private val activity: SensitiveCollectionDetailActivity) :
    SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(v: SwitchButton?, checked: Boolean) {
        val c = activity.viewModel.collection.value
        // Skips the write when the loaded flag already equals the new state; a null collection
        // always writes.
        if (c == null || c.isCommon != checked) {
            GlobalScope.launch(Dispatchers.Default) { activity.viewModel.setCollectionIsCommon(checked) }
        }
    }
}
