/*
 * Shows a popup menu anchored at the clicked view, with three sort choices and a reverse-order
 * checkbox for the inspiration list. Each sort entry is marked active from the current
 * materialSetting and gets a listener that stores its method and refreshes the list. The checkbox
 * reports its changes through ReversedToggleAction. All of these listeners reach the list through
 * this object's toolbar.
 */
package com.velreno.write.view.project.inspiration

import android.view.View
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.modal.menu.MenuItemType
import com.velreno.write.common.setting.MaterialSetting
import com.velreno.write.common.setting.materialSetting
import com.velreno.write.common.view.popup.MenuPopup

class SortMethodMenuClickListener(val toolbar: InspirationListWithToolbar) :
    Function1<View, Unit> {
    override fun invoke(v: View) {
        val context = toolbar.context

        // The active flags are read once, when the menu opens. If the stored method is one of the
        // three, exactly one sort entry is marked.
        MenuPopup(
            context, listOf(
                MenuItem("按修改时间",
                    null,
                    null,
                    materialSetting.inspirationSortMethod == MaterialSetting.SortMethod.ByUpdateTime,
                    MenuItemType.Text,
                    null,
                    null,
                    false,
                    SortByUpdateTimeListener(this)),
                MenuItem("按创建时间",
                    null,
                    null,
                    materialSetting.inspirationSortMethod == MaterialSetting.SortMethod.ByCreateTime,
                    MenuItemType.Text,
                    null,
                    null,
                    false,
                    SortByCreateTimeListener(this)),
                MenuItem("按内容",
                    null,
                    null,
                    materialSetting.inspirationSortMethod == MaterialSetting.SortMethod.ByName,
                    MenuItemType.Text,
                    null,
                    null,
                    false,
                    SortByNameListener(this)),
                MenuItem(
                    "倒序", null, null, materialSetting.inspirationListReversed, MenuItemType.Checkable,
                    null, null, false, {}
                ).apply {
                    // This is set inside apply because the action needs the item itself, so it can
                    // read the item's isActive state. Here this is the MenuItem, and the qualified
                    // this is the listener.
                    onContentChanged = ReversedToggleAction(this, this@SortMethodMenuClickListener)
                }
            )
        ).showPopupWindow(v)
    }
}
