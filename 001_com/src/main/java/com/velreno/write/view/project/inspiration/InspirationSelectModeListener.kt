/*
 * Relays select-mode changes to the toolbar: true shows the select bar and false closes it,
 * whichever SelectableListView sent the change.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.common.view.SelectableListView

class InspirationSelectModeListener(val toolbar: InspirationListWithToolbar) :
    Function2<SelectableListView, Boolean, Unit> {
    override fun invoke(v: SelectableListView, b: Boolean) {
        if (b) toolbar.showSelectBar()
        else toolbar.closeSelectBar()
    }

}
