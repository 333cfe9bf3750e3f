/*
 * A no-op callback that accepts a nullable exception and ignores it.
 */
package com.velreno.write.view.project.chapter_editor.plain

object AfterContentChangedCallback : (Exception?) -> Unit {
    override fun invoke(exception: Exception?) {

    }
}
