package com.velreno.write.view.project.novel_manager

import android.view.View
import kotlin.jvm.functions.Function1

class ExportToolItemClick(private val view: NovelManagerView) : Function1<View, Unit> {
    /**
     * Hands the clicked view itself on to NovelManagerView.export.
     */
    override fun invoke(it: View) {
        view.export(it)
    }
}
