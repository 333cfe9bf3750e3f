/*
 * Handles a tap on an inspiration item in the list. It parses the item string into a material,
 * takes focus away from the search box, and opens a dialog chosen by the head type. When any of
 * these dialogs is dismissed, the page's list is reloaded through doInitList, so changes made in
 * the dialog show up in the list.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.view.dialog.inspiration.InspirationImageFragmentEditDialog
import com.velreno.write.view.dialog.inspiration.InspirationRecordFragmentDialog
import com.velreno.write.view.dialog.inspiration.InspirationTextFragmentEditDialog

class InfListPageBindEvents5(private val outer: InfListPage) : (RecyclerView, String, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: String, position: Int) {
        val material = InspirationFragmentMaterial(item)
        outer.findViewById<EditText>(R.id.searchEt).clearFocus()
        // Types 1 and 2 each get their own dialog; every other value, including unknown ones,
        // opens the text editor.
        when (material.head.type) {
            1 -> {
                // 语音灵感
                InspirationRecordFragmentDialog(outer.context, material).apply {
                    show()
                    // The reload runs on every dismissal, whether or not anything was edited.
                    setOnDismissListener {
                        outer.doInitList()
                    }
                }
            }
            2 -> {
                // 图片灵感
                InspirationImageFragmentEditDialog(outer.context, material).apply {
                    show()
                    setOnDismissListener {
                        outer.doInitList()
                    }
                }
            }
            else -> {
                // 文本灵感
                InspirationTextFragmentEditDialog(outer.context, material).apply {
                    show()
                    setOnDismissListener {
                        outer.doInitList()
                    }
                }
            }

        }

    }
}
