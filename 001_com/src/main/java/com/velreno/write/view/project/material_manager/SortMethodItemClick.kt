/*
 * Click handler that opens a popup menu anchored to the clicked view, with three sort orders and a
 * reverse toggle for the material list. Each item's active mark is read from materialSetting when
 * the menu is built, so it reflects the setting at the moment the menu opens. Choosing an option
 * first writes the setting through editMaterialSetting and only then refreshes the material
 * manager view found by id.
 */
package com.velreno.write.view.project.material_manager

import android.view.View

import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.modal.menu.MenuItemType
import com.velreno.write.common.setting.MaterialSetting
import com.velreno.write.common.setting.editMaterialSetting
import com.velreno.write.common.setting.materialSetting
import com.velreno.write.common.view.popup.MenuPopup

/**
 * 事件处理函数，当用户点击按钮时触发
 */
class SortMethodItemClick(private val toolbar: MaterialManagerWithToolbar) : (View) -> Unit {
    override fun invoke(it: View) {
        // Each sort item compares the current sortMethod with one enum value, so at most one of
        // the three is marked active.
        MenuPopup(
            toolbar.context, listOf(
                MenuItem(
                    title = "按修改时间", isActive = materialSetting.sortMethod == MaterialSetting.SortMethod.ByUpdateTime
                ) {
                    editMaterialSetting { sortMethod = MaterialSetting.SortMethod.ByUpdateTime }
                    toolbar.findViewById<MaterialManagerViewNew>(R.id.materialManager).refreshList()
                },
                MenuItem(
                    title = "按创建时间",
                    isActive = materialSetting.sortMethod == MaterialSetting.SortMethod.ByCreateTime
                ) {
                    editMaterialSetting { sortMethod = MaterialSetting.SortMethod.ByCreateTime }
                    toolbar.findViewById<MaterialManagerViewNew>(R.id.materialManager).refreshList()
                },
                MenuItem(
                    title = "按名称", isActive = materialSetting.sortMethod == MaterialSetting.SortMethod.ByName
                ) {
                    editMaterialSetting { sortMethod = MaterialSetting.SortMethod.ByName }
                    toolbar.findViewById<MaterialManagerViewNew>(R.id.materialManager).refreshList()
                },
                MenuItem(
                    title = "倒序",
                    isActive = materialSetting.listReversed,
                    type = MenuItemType.Checkable,
                ).apply {
                    // Inside apply, isActive is this MenuItem's own property, read when the
                    // callback fires, and it is copied into listReversed before the list is
                    // refreshed.
                    onContentChanged = {
                        editMaterialSetting { listReversed = isActive }
                        toolbar.findViewById<MaterialManagerViewNew>(R.id.materialManager).refreshList()
                    }
                },
            )
        ).showPopupWindow(it)
    }
}
