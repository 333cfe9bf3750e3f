/*
 * A singleton String consumer that discards its argument and can serve as an empty text callback.
 */
package com.velreno.write.view.project.chapter_editor

object ContentClipIgnorer : (String) -> Unit {
    override fun invoke(it: String) {}
}
