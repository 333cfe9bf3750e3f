/*
 * Passes editable-text changes to block, using empty text when the input is null and tagging every
 * change as Api.
 */
package com.velreno.write.view.project.chapter_editor.plain

import android.text.Editable

// 内容变化回调
class ContentChangeHandler(val block: (CharSequence, ChangeSource) -> Unit) : (Editable?) -> Unit {
    override fun invoke(it: Editable?) {
        block(it ?: "", ChangeSource.Api)
    }
}
