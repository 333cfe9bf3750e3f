/*
 * Click handler that opens a text-size bottom dialog seeded with the current setting, then copies
 * the stored size into the page's textSizeTv label.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.view.dialog.BottomDialog

class TextSizeClickAction(val page: AppearanceSettingPageView) : (View) -> Unit {
    override fun invoke(it: View) {
        val settingView = TextSizeSettingView(page.context).apply {
            setCurTextSize(editorSetting.textSize)
        }
        val dialog = BottomDialog.show(page.context, "字体大小", settingView).apply {
            setContentHeight(-2)
        }
        // The label is refreshed from editorSetting rather than from settingView, so it shows only
        // what the dialog actually saved.
        page.showBottomDialog(dialog) {
            val textSizeTv = page.findViewById<TextView>(R.id.textSizeTv)
            textSizeTv.text = editorSetting.textSize.toString()
        }
    }
}
