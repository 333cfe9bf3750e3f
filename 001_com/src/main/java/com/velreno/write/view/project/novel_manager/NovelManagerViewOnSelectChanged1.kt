/*
 * Shared listener for selection-range changes that ignores start, end and same.
 */
package com.velreno.write.view.project.novel_manager

import kotlin.jvm.internal.Lambda

object NovelManagerViewOnSelectChanged1 : Lambda<Unit>(3), (Int, Int, Boolean) -> Unit {
    override fun invoke(s: Int, e: Int, same: Boolean) {
    }
}
