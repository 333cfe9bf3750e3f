/*
 * Opens an input dialog filled with the current code. A valid hex code is pushed back into the
 * color picker, which then drives the normal color-change path.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.jaredrummler.android.colorpicker.ColorPickerView
import com.velreno.write.R
import com.velreno.write.common.view.dialog.NooyDialog
import app.context.showToastMessage

/**
 * 编辑颜色代码
 * */
class EditColorCodeAction(private val root: View) : Function1<View, Unit> {
    override fun invoke(it: View) {
        NooyDialog.showInput(
            context = root.context,
            title = "编辑颜色代码",
            tip = "颜色代码",
            hint = "形如#FFFFFF的颜色代码",
            defaultContent = root.findViewById<TextView>(R.id.colorCodeTv).text,
            onOkClick = { dialog, (content) ->
                if (content.matches(Regex("#?[0-9a-fA-F]{6}"))) {
                    // Color.parseColor needs the leading '#', so "ff8800" becomes "#ff8800".
                    val newCode = if (content.startsWith("#")) content else "#$content"
                    // Passing true makes the picker notify its listener, so
                    // ColorPickerChangeListener updates the text color, label and swatch.
                    root.findViewById<ColorPickerView>(R.id.colorPicker)
                        .setColor(Color.parseColor(newCode), true)
                    // The dialog closes only on valid input. Invalid text leaves it open with a
                    // hint toast.
                    dialog.dismiss()
                } else {
                    root.context.showToastMessage("请输入形如#FFFFFF的颜色代码")
                }
            }
        )
    }
}
