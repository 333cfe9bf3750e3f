/*
 * Handles the by-modification-time menu entry: it writes ByUpdateTime through
 * SortByUpdateTimeSetter, then refreshes the inspiration list so it reorders.
 */
package com.velreno.write.view.project.inspiration

import android.view.View
import com.velreno.write.R
import com.velreno.write.common.setting.editMaterialSetting

class SortByUpdateTimeListener(val clickListener: SortMethodMenuClickListener) :
    Function1<View, Unit> {
    override fun invoke(v: View) {
        editMaterialSetting(SortByUpdateTimeSetter)
        clickListener.toolbar.findViewById<InspirationListView>(R.id.insList).refreshList()
    }
}
