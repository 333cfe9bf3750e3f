/*
 * Singleton factory returning a fresh ChapterContentImagePainter on every call; it takes no
 * constructor arguments and keeps no reference to the editor.
 */
package com.velreno.write.view.project.write

import com.velreno.write.view.project.write.painter.ChapterContentImagePainter

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.chapterContentPainter.2
 */
object NooyQuillEditorViewNewChapterContentPainter2 : Function0<ChapterContentImagePainter> {
	override fun invoke(): ChapterContentImagePainter {
		return ChapterContentImagePainter()
	}
}
