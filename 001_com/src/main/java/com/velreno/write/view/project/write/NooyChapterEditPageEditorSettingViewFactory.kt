/*
 * No-argument factory that creates a new EditorSettingView in the page's context each time it is
 * invoked.
 */
package com.velreno.write.view.project.write

import com.velreno.write.view.project.write.settingview.EditorSettingView

class NooyChapterEditPageEditorSettingViewFactory(private val page: NooyChapterEditPage) : Function0<EditorSettingView> {
    override fun invoke(): EditorSettingView {
        return EditorSettingView(page.context)
    }

}
