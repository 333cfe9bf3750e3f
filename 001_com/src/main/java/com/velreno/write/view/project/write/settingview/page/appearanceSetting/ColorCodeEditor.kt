/*
 * Opens an input dialog filled with the text of the color code TextView. On OK, it checks that the
 * entry is six hex digits. A valid code goes to the color picker and the dialog closes. An invalid
 * one shows a toast, and the dialog stays open for another try.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.context.showToastMessage
import com.jaredrummler.android.colorpicker.ColorPickerView
import com.velreno.write.R
import com.velreno.write.common.view.dialog.NooyDialog

class ColorCodeEditor(private val settingView: EditorBackgroundSettingView) : (View) -> Unit {
    override fun invoke(p1: View) {
        val context = settingView.context
        val colorCodeTv: TextView = settingView.findViewById(R.id.colorCodeTv)
        colorCodeTv.run {
            NooyDialog.showInput(
                context,
                "编辑颜色代码",
                hint = "颜色代码",
                message = "形如#FFFFFF的颜色代码",
                defaultContent = text,
                onOkClick = { dialog, res ->
                    // Accepts six hex digits with or without a leading '#'
                    (res[0].matches("#?[0-9a-fA-F]{6}".toRegex())).run {
                        if (!this)
                            showToastMessage(settingView.context, "请输入形如#FFFFFF的颜色代码")
                        else {
                            settingView.findViewById<ColorPickerView>(R.id.colorPicker)
                                .setColor(Color.parseColor((if (res[0].startsWith("#")) res[0] else "#${res[0]}")), true)
                            dialog.dismiss()
                        }
                    }
                }
            )
        }
    }

}
