/*
 * Renders shared chapter text to a JPEG: the edit page's painter draws it with the editor's
 * typeface, and the bitmap is compressed into the caller's stream.
 */
package com.velreno.write.view.project.write

import android.graphics.Bitmap

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.project.write.painter.ChapterContentImagePainter

import java.io.FileOutputStream

fun drawShareChapterContentTypeface(
        page: NooyChapterEditPage,
        book: Book,
        title: String,
        shareText: CharSequence,
        out: FileOutputStream
) {
    val bitmap = page.chapterContentPainter.draw(
            page.context,
            book.name ?: "",
            book.author ?: "",
            title,
            BookUtil.formatChapterContent(shareText, "\n　　").toString(),
            typeface = page.chapterEditorView.typeface
    )
    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)
    // The stream is closed here, so callers must not reuse it.
    out.close()
}
