/*
 * Each page keeps a nullable reference to the editor it configures.
 */
package com.velreno.write.view.project.write.settingview

import com.velreno.quill.view.QuillEditText

/**
 * 编辑器设置面板中的一页，面板显示或收起时通知当前页
 */
interface IEditorSettingPage {
    var quill: QuillEditText?

    fun onShow()

    fun onHide()
}
