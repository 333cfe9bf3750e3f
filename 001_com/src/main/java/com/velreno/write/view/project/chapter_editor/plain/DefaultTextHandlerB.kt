/*
 * A second text handler of the same shape, also doing nothing.
 */
package com.velreno.write.view.project.chapter_editor.plain

object DefaultTextHandlerB : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {

    }
}
