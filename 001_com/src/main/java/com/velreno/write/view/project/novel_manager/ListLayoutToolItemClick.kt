/*
 * Handles a click on the list-layout tool in three steps. It switches the novel manager view to
 * list, saves the choice through editCommonSetting with ListLayoutSetting, then has the toolbar
 * refresh its tools.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import com.velreno.write.R
import com.velreno.write.common.setting.BookListLayoutMethod
import com.velreno.write.common.setting.editCommonSetting

class ListLayoutToolItemClick(private val toolbar: NovelManagerWithToolbar) : (View) -> Unit {
    override fun invoke(it: View) {
        (toolbar.findViewById(R.id.novelManagerView) as NovelManagerView).setLayoutMethod(BookListLayoutMethod.List)
        editCommonSetting(ListLayoutSetting)
        toolbar.refreshTools()
    }
}
