/*
 * Font picker dialog content. It lists the .ttf files in the font directory after a leading
 * default row, saves and announces the clicked font, and hosts the import and bold controls.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import ui.widget.setOnCheckedChange
import java.io.File

/**
 * 字体设置：第一行是默认字体，其余是字体目录下的ttf文件；导入字体和粗体
 */
class TextFontSettingView(context: Context) : FrameLayout(context) {

    val adapter = AdapterTextFont(context)

    init {
        setContentLayout(R.layout.view_text_font_setting)
        findViewById<RecyclerView>(R.id.fontList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TextFontSettingView.adapter
        }
        // The extension match ignores case. A missing directory makes listFiles return null, which
        // orEmpty turns into an empty list. Files are sorted by name.
        val fonts = File(DataPaths.FONT_DIR).listFiles { f -> f.extension.lowercase() == "ttf" }.orEmpty().sortedBy { it.name }
        // The placeholder File at index 0 is the default-font row, so font i sits at row i + 1.
        adapter.setItems(listOf(File("")) + fonts)
        // No match gives -1 + 1 = 0, the default row. A match at index 1 selects row 2.
        adapter.setSelectedFont(fonts.indexOfFirst { it.absolutePath == editorSetting.fontPath } + 1)
        adapter.onItemClick { _, item, position ->
            editEditorSetting(FontPathSetter(position, item))
            // Dispatched after the edit, so the event carries the saved fontPath.
            Router.dispatchEvent("event/editorFontChanged", data = editorSetting.fontPath)
            adapter.setSelectedFont(position)
        }
        adapter.onItemLongClick(FontItemLongClick(this))
        findViewById<View>(R.id.importFontTv).setOnClickHandler(TextFontChooseClick(this))
        findViewById<CheckBox>(R.id.textBoldCb).apply {
            isChecked = editorSetting.textBold
            setOnCheckedChange(TextBoldToggle)
        }
    }
}

/**
 * Both streams are closed via use, and dst is written over from the start.
 */
fun copyFontFile(src: NooyFile, dst: File) {
    src.inputStream().use { input -> dst.outputStream().use { input.copyTo(it) } }
}
