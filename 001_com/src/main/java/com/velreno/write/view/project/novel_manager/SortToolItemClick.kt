/*
 * Handles a click on the sort tool by calling sort on the novel manager view found inside the
 * toolbar.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import com.velreno.write.R

class SortToolItemClick(private val toolbar: NovelManagerWithToolbar) : (View) -> Unit {
    override fun invoke(it: View) {
        (toolbar.findViewById(R.id.novelManagerView) as NovelManagerView).sort()
    }
}
