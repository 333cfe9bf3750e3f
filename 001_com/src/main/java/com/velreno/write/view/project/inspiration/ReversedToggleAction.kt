/*
 * Runs when the reverse-order checkable menu item changes. It stores the item's active state as
 * the reversed-list setting, then refreshes the inspiration list so the new order shows.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.setting.editMaterialSetting

class ReversedToggleAction(val item: MenuItem, val clickListener: SortMethodMenuClickListener) :
    Function0<Unit> {
    override fun invoke() {
        editMaterialSetting { inspirationListReversed = item.isActive }
        clickListener.toolbar.findViewById<InspirationListView>(R.id.insList)
            .refreshList()
    }
}
