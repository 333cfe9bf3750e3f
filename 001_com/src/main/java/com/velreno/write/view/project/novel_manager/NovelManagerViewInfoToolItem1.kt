/*
 * Click handler that ignores the clicked view and calls info() on the captured NovelManagerView.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import kotlin.jvm.internal.Lambda

class NovelManagerViewInfoToolItem1(private val `$view`: NovelManagerView) :
    Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        `$view`.info()
    }
}
