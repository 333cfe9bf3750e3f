/*
 * A singleton Selection consumer that ignores every selection it receives.
 */
package com.velreno.write.view.project.chapter_editor

import com.velreno.aquill.entity.Selection

object SelectionIgnorer : (Selection) -> Unit {
    override fun invoke(it: Selection) {}
}
