/*
 * A singleton String consumer with an empty body, so any text passed to it is dropped.
 */
package com.velreno.write.view.project.chapter_editor

object TextIgnorer : (String) -> Unit {
    override fun invoke(it: String) {}
}
