/*
 * Handles a click on the import tool by finding the novel manager view in the toolbar and calling
 * importBookFromTxt on it.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import com.velreno.write.R

class ImportToolItemClick(private val toolbar: NovelManagerWithToolbar) : (View) -> Unit {
    override fun invoke(it: View) {
        (toolbar.findViewById(R.id.novelManagerView) as NovelManagerView).importBookFromTxt()
    }
}
