/*
 * Routes taps on link spans in the chapter editor down one of two paths. For a sensitive-word
 * span, it finds the span's start offset in the editor's current text. It records the matching
 * entry of the page's sensitive word list as the current index and passes the tapped text to the
 * page. For any other span, it opens a material reader for the path in the table data.
 */
package com.velreno.write.view.project.write

import android.text.Spannable
import com.velreno.write.common.data.curBook
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.project.chapter_editor.plain.IChapterEditor
import com.velreno.write.view.project.chapter_editor.plain.format.LinkSpan
import com.velreno.write.view.project.chapter_editor.plain.format.SensitiveLinkSpan
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew

class NooyChapterEditPageSpanClickHandler(
    private val editor: IChapterEditor,
    private val page: NooyChapterEditPage
) :
    Function2<Map<String, Any?>, LinkSpan, Unit> {
    override fun invoke(tableData: Map<String, Any?>, span: LinkSpan) {
        if (span is SensitiveLinkSpan) {
            // Without a Spannable there is no span position to look up, so the tap is dropped.
            val spanned = (editor.getChapterContent() as? Spannable) ?: return
            val spanStart = spanned.getSpanStart(span)
            // A negative start means the span is no longer attached to the text.
            if (spanStart < 0) return
            // If no word starts at this offset, the index becomes -1, but the click is still
            // reported.
            page.currentSensitiveIndex = page.sensitiveWordList.indexOfFirst { it.index == spanStart }
            page.onSensitiveWordClicked(tableData["text"].toString())
        } else {
            // Spans without a String path open nothing.
            val materialToken = (tableData["path"] as? String) ?: return
            MaterialManagerViewNew.showMaterialReaderDialog(
                this.page.context,
                NooyFile(materialToken),
                BookUtil.getMaterialDir(curBook!!).absolutePath
            )
        }
    }

}
