/*
 * Receives the collection the activity just created and imports the parsed words into it. The
 * import runs through ImportIntoNewCollectionAction inside asyncUi.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.utils.extensions.asyncUi

class CreateNamedCollectionAction(val owner: CreateCollectionAction) : (SensitiveWordCollection) -> Unit {
    override fun invoke(it: SensitiveWordCollection) {
        owner.owner.owner.asyncUi {
            ImportIntoNewCollectionAction(this@CreateNamedCollectionAction, it).importWords()
        }
    }
}
