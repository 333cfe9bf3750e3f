/*
 * Stateless collection callback whose invoke ignores its argument, so callers get no reaction.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.common.entity.sensitive.SensitiveWordCollection

object EmptyCollectionCallback : Function1<SensitiveWordCollection, Unit> {
    override fun invoke(it: SensitiveWordCollection) {
        // 什么都不做
    }
}
