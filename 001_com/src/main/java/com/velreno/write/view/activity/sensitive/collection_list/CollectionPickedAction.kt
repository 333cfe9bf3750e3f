/*
 * Receives the picked menu position and runs ImportToCollectionAction inside asyncUi, because
 * importWords is a suspend function.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.common.utils.extensions.asyncUi

class CollectionPickedAction(val owner: ChooseCollectionAction) : (String, Int) -> Unit {
    override fun invoke(itemString: String, itemPosition: Int) {
        owner.owner.owner.asyncUi {
            ImportToCollectionAction(this@CollectionPickedAction, itemPosition).importWords()
        }
    }
}
