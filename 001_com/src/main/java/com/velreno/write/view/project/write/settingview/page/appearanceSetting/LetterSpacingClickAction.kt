/*
 * Click handler that opens a letter-spacing bottom dialog seeded with the current setting, then
 * copies the stored value into the page's letterSpacingTv label.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.view.dialog.BottomDialog

class LetterSpacingClickAction(val page: AppearanceSettingPageView) : (View) -> Unit {
    override fun invoke(it: View) {
        val settingView = LetterSpacingSettingView(page.context).apply {
            setCurLetterSpacing(editorSetting.letterSpacing)
        }
        val dialog = BottomDialog.show(page.context, "文字间距", settingView).apply {
            setContentHeight(-2)
        }
        // The label is read back from editorSetting, not from the dialog view, so it shows
        // whatever the dialog saved when showBottomDialog runs this callback.
        page.showBottomDialog(dialog) {
            val letterSpacingTv = page.findViewById<TextView>(R.id.letterSpacingTv)
            letterSpacingTv.text = editorSetting.letterSpacing.toString()
        }
    }
}
