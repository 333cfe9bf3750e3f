/*
 * A reusable singleton no-argument function that does nothing when invoked.
 */
package com.velreno.write.view.project.chapter_editor

object ChapterLoadedNoOp : () -> Unit {
    override fun invoke() {}
}
