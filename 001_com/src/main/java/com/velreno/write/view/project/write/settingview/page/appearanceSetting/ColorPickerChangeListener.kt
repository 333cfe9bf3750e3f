/*
 * Keeps the page view and two preview widgets in step with the color picker. Each color change is
 * pushed to the page view as the text color and shown in the code label and the swatch.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import android.widget.TextView
import com.jaredrummler.android.colorpicker.ColorPickerView
import com.velreno.write.common.utils.ColorUtils
import com.velreno.write.R
import com.velreno.write.common.view.NooyContainer

/**
 * 颜色改变事件
 * */
class ColorPickerChangeListener(
    private val root: View,
    private val pageView: AppearanceSettingPageView,
) : ColorPickerView.OnColorChangedListener {
    override fun onColorChanged(newColor: Int) {
        pageView.notifyTextColorChange(newColor)
        // The label is upper-cased here, and CopyColorCode copies this text, so the copied code is
        // always in capitals.
        root.findViewById<TextView>(R.id.colorCodeTv).text = ColorUtils.colorToString(newColor).uppercase()
        // Both views are looked up under root on every change, so root must contain both ids.
        root.findViewById<NooyContainer>(R.id.colorPreviewer)
            .setBackgroundColor(newColor)
    }
}
