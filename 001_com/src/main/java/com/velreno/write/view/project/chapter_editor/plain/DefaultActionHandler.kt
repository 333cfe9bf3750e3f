/*
 * A parameterless action whose invocation does nothing.
 */
package com.velreno.write.view.project.chapter_editor.plain

object DefaultActionHandler : () -> Unit {
    override fun invoke() {

    }
}
