/*
 * Asks the toolbar's InspirationListView with id insList to select a range through selectRange.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.R

class SelectRangeAction(val toolbar: InspirationListWithToolbar) :
    Function0<Unit> {
    override fun invoke() {
        toolbar.findViewById<InspirationListView>(R.id.insList).selectRange()
    }
}
