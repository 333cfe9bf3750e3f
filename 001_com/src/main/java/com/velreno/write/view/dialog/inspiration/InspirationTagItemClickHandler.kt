/*
 * Opens a tag picker preloaded with the tags of the owner's inspiration head and, on confirmation,
 * writes a changed selection back to that head. The clicked item and position are ignored. The
 * edit flags, the tag list view and the recent-tag set are updated only when the chosen IDs differ
 * from the stored ones.
 */
package com.velreno.write.view.dialog.inspiration

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentHead
import com.velreno.write.common.utils.TagManager
import com.velreno.write.view.dialog.TagSelectDialog

class InspirationTagItemClickHandler(private val owner: InspirationRecordFragmentDialog) : (RecyclerView, Tag, Int) -> Unit {

    override fun invoke(recyclerView: RecyclerView, item: Tag, position: Int) {
        val dialog = TagSelectDialog(owner.context, TagManager.getTagListByIds((owner.material.head as InspirationFragmentHead).tagList))
        dialog.show()
        dialog.onConfirm = { selectedTagSet ->
            val tagList = selectedTagSet.map { it.id }
            val origTagList = (owner.material.head as InspirationFragmentHead).tagList
            if (!TagManager.isTagListEqual(tagList, origTagList)) {
                (owner.material.head as InspirationFragmentHead).tagList = HashSet(selectedTagSet.map { it.id })
                owner.hasEdited = true
                owner.hasTagEdited = true
                owner.refreshTagList()
                // An empty selection still replaces the head's tags but leaves the recent-tag set
                // unchanged.
                if (selectedTagSet.isNotEmpty()) {
                    owner.recentUsedTagSet.clear()
                    owner.recentUsedTagSet.addAll((owner.material.head as InspirationFragmentHead).tagList)
                }
            }
        }
    }
}
