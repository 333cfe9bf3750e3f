/*
 * Builds the bullet-list toolbar item for an InspirationEditor. Its action toggles the Quill
 * editor's list format between bullet and none, and stores the new state in the editor's
 * listBulletItem active flag.
 */
package com.velreno.write.view.material.inspiration

import app.view.loadDrawableRes
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class ListBulletItemFactory(private val editor: InspirationEditor) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("无序列表", loadDrawableRes(editor, R.drawable.ic_list_bullet), action = {
            editor.findViewById<QuillEditText>(R.id.quillEditor).apply {
                // If the current format is already bullet, the list is removed and the flag set
                // false. Otherwise bullet is applied, the editor's tool states are refreshed, and
                // the flag set true.
                editor.listBulletItem.isActive = if (getFormats()["list"] == "bullet") {
                    format("list", false)
                    false
                } else {
                    format("list", "bullet")
                    editor.refreshToolStatus()
                    true
                }
            }
        })
    }
}
