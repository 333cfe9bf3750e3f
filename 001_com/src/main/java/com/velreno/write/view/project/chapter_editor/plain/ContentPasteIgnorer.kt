/*
 * Pasted text is received and dropped, and being an object it keeps no state.
 */
package com.velreno.write.view.project.chapter_editor.plain

// 内容粘贴时
object ContentPasteIgnorer : (CharSequence) -> Unit {
    override fun invoke(it: CharSequence) {
    }
}
