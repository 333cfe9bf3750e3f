/*
 * Stateless singleton no-argument function that creates a new ChapterContentImagePainter on every
 * call, so one shared instance is enough.
 */
package com.velreno.write.view.project.write

import com.velreno.write.view.project.write.painter.ChapterContentImagePainter

object NooyChapterEditPageChapterContentPainterFactory : Function0<ChapterContentImagePainter> {
    override fun invoke(): ChapterContentImagePainter {
        return ChapterContentImagePainter()
    }


}
