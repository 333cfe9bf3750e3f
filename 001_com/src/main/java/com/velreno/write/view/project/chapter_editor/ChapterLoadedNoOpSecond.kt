/*
 * A second stateless singleton whose no-argument invoke also does nothing.
 */
package com.velreno.write.view.project.chapter_editor

object ChapterLoadedNoOpSecond : () -> Unit {
    override fun invoke() {}
}
