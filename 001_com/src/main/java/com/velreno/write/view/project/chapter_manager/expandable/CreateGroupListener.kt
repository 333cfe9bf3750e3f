/*
 * Group-creation callback with no arguments; its body is empty.
 */
package com.velreno.write.view.project.chapter_manager.expandable

object CreateGroupListener : () -> Unit {
    override fun invoke() {

    }
}
