/*
 * Dialog callback for the new-collection choice. It dismisses the prompt and asks the activity to
 * create a collection, then continues with CreateNamedCollectionAction.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.app.Dialog
import com.velreno.write.common.io.NooyFile

class CreateCollectionAction(val owner: ImportSensitiveWordAction, private val files: List<NooyFile>, val words: Set<String>) :
    (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        // A single source file suggests its name without extension as the collection name; zero or
        // several files give an empty suggestion.
        owner.owner.createSensitiveCollection(if (files.size == 1) files[0].nameWithoutExtension else "", CreateNamedCollectionAction(this))
    }
}
