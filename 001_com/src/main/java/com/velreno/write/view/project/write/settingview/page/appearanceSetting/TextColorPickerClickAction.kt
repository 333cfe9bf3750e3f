/*
 * Click handler for the custom text color entry. It inflates a color picker, seeds the picker, its
 * code label and its preview from the saved text color, and shows it in a bottom dialog of the
 * page.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import android.widget.TextView
import app.context.inflateView
import app.view.setOnClickHandler
import com.jaredrummler.android.colorpicker.ColorPickerView
import com.velreno.write.R
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.utils.ColorUtils
import com.velreno.write.common.view.dialog.BottomDialog

/**
 * 文字颜色的“自定义”：颜色选择器在底部弹窗中
 */
class TextColorPickerClickAction(val page: AppearanceSettingPageView) : (View) -> Unit {
    override fun invoke(it: View) {
        // Throws if inflation yields null.
        val root = page.context.inflateView(R.layout.view_color_picker)!!
        // One EditColorCodeAction serves both the code text and its edit button.
        val editColorCode = EditColorCodeAction(root)
        root.findViewById<View>(R.id.colorCodeTv).setOnClickHandler(EditColorCodeRef3(editColorCode))
        root.findViewById<View>(R.id.editColorCodeTv).setOnClickHandler(EditColorCodeRef4(editColorCode))
        root.findViewById<View>(R.id.copyColorCodeTv).setOnClickHandler(CopyColorCode(root))
        root.findViewById<TextView>(R.id.colorCodeTv).text = ColorUtils.colorToString(editorSetting.textColor)
        root.findViewById<View>(R.id.colorPreviewer).setBackgroundColor(editorSetting.textColor)
        root.findViewById<ColorPickerView>(R.id.colorPicker).apply {
            // Seeded before the change listener is set, so the saved color is not handled as a
            // pick.
            color = editorSetting.textColor
            setOnColorChangedListener(ColorPickerChangeListener(root, page))
        }
        page.showBottomDialog(BottomDialog.show(page.context, "文字颜色", root).setContentHeight(-2))
    }
}
