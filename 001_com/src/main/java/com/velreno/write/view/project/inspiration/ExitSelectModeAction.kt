/*
 * Leaves multi-select mode by calling exitSelectMode on the InspirationListView with id insList
 * inside the given toolbar.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.R

class ExitSelectModeAction(val toolbar: InspirationListWithToolbar) :
    Function0<Unit> {
    override fun invoke() {
        toolbar.findViewById<InspirationListView>(R.id.insList).exitSelectMode()
    }
}
