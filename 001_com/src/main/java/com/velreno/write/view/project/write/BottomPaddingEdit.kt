package com.velreno.write.view.project.write

import android.widget.LinearLayout
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel
import f.b.a.a.a
import f.b.a.a.b

class BottomPaddingEdit(private val page: NooyChapterEditPage) : (b) -> Unit {
    /**
     * Looks up bottomActionRoot twice and bottomPanel once by id on every invocation.
     */
    override fun invoke(editLayout: b) {
        editLayout.a(a.i(page.findViewById<LinearLayout>(R.id.bottomActionRoot)))
        editLayout.f(a.i(page.findViewById<LinearLayout>(R.id.bottomActionRoot)), a.l(page.findViewById<BottomPanel>(R.id.bottomPanel)))
    }
}
