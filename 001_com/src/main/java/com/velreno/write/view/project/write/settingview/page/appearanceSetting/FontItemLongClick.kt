/*
 * Handles a long press on a font list entry. Entry 0 is never deletable, so the press returns
 * false. Any other entry opens a confirm dialog, and the press is reported as consumed. Confirming
 * removes the entry from the list, deletes its file and resets the editor font.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import androidx.recyclerview.widget.RecyclerView
import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.router.Router
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.view.dialog.NooyDialog
import java.io.File

class FontItemLongClick(
    private val settingView: TextFontSettingView
) : Function3<RecyclerView, File, Int, Boolean> {
    override fun invoke(recyclerView: RecyclerView, item: File, position: Int): Boolean {
        // Returning false leaves the long press unhandled for the built-in first entry.
        if (position == 0) return false
        NooyDialog.showMessage(settingView.context, "提示", "您真的要删除这个字体吗？",
            "取消", { dialog -> dialog.dismiss() },
            "确定", { dialog ->
                settingView.adapter.removeItemAt(position)
                item.delete()
                settingView.context.showToastMessage("字体已删除")
                // The setting, and listeners, get a cleared path, and the selection falls back to entry 0.
                editEditorSetting { fontPath = "" }
                Router.dispatchEvent("event/editorFontChanged", data = "")
                settingView.adapter.setSelectedFont(0)
                dialog.dismiss()
            }
        )
        return true
    }
}
