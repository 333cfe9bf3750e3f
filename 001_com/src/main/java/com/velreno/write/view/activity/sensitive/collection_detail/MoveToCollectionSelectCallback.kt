/*
 * Handles a row picked in the target-collection menu by starting the activity's move through
 * asyncUi on the given scope.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.utils.extensions.asyncUi
import kotlinx.coroutines.CoroutineScope

internal class MoveToCollectionSelectCallback(
    val activity: SensitiveCollectionDetailActivity,
    val scope: CoroutineScope,
    val list: List<SensitiveWordCollection>
): (String, Int) -> Unit {

    /**
     * itemPosition indexes list directly, so the menu must be built from this same list in the
     * same order; position 2 means list[2].
     */
    override fun invoke(itemString: String, itemPosition: Int) {
        // 如果选择的还是当前词集，那么不执行
        if (list[itemPosition].id == activity.collectionId) return
        // Passes this callback, whose list and scope are public, along with the position.
        scope.asyncUi { activity.moveToSelectedCollection(this@MoveToCollectionSelectCallback, itemPosition) }
    }

}
