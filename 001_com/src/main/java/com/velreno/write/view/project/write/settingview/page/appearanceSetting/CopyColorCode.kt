/*
 * Copies the hex code shown in the label to the system clipboard and confirms with a toast.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velreno.write.R
import app.context.showToastMessage

/**
 * 复制颜色代码
 * */
class CopyColorCode(private val root: View) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val service = root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the label's current text, which ColorPickerChangeListener sets, rather than
        // reading the picker.
        service.setText(root.findViewById<TextView>(R.id.colorCodeTv).text)
        root.context.showToastMessage("颜色码已复制到剪切板")
    }
}
