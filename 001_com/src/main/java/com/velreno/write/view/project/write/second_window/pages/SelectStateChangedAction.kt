/*
 * A singleton callback that takes a flag saying whether selection mode was entered.
 */
package com.velreno.write.view.project.write.second_window.pages

object SelectStateChangedAction : ((Boolean) -> Unit) {
    override fun invoke(isEnterSelect: Boolean) {
    }
}
