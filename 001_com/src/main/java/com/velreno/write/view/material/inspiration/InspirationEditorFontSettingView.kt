/*
 * Supplies a new FontSettingView, built with the editor's context, each time it is invoked.
 */
package com.velreno.write.view.material.inspiration

/**
 * 功能描述：创建 FontSettingView
 **/
class InspirationEditorFontSettingView(private val editor: InspirationEditor) :
    () -> FontSettingView {
    override fun invoke(): FontSettingView {
        return FontSettingView(editor.context)
    }
}
