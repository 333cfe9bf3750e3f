/*
 * A chapter-load callback taking a nullable exception; its body is empty.
 */
package com.velreno.write.view.project.chapter_editor.plain

object LoadChapterCallback : (Exception?) -> Unit {
    override fun invoke(exception: Exception?) {

    }
}
