/*
 * Runs DeleteCollectionAction for the given detail activity each time invoke is called.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

/**
 * 删除当前词集，在 IO 线程调用
 */
class DeleteDoneUi(private val activity: SensitiveCollectionDetailActivity) {
    fun invoke() {
        DeleteCollectionAction(activity).invoke()
    }
}
