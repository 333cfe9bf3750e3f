/*
 * Acts as a click listener that hands the clicked view straight to the editor's
 * onFontStyleSettingClick handler.
 */
package com.velreno.write.view.material.inspiration

import android.view.View

/**
 * 功能描述：点击事件转交给 onFontStyleSettingClick
 **/
class InspirationEditorFontStyleItem(private val editor: InspirationEditor) : (View) -> Unit {
    override fun invoke(view: View) {
        editor.onFontStyleSettingClick(view)
    }
}
