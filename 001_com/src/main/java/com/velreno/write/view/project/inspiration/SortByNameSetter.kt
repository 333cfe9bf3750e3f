/*
 * Setting editor object that switches the inspiration sort method to ByName when applied.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.common.setting.MaterialSetting

object SortByNameSetter : Function1<MaterialSetting,Unit> {
    override fun invoke(it: MaterialSetting) {
        it.inspirationSortMethod = MaterialSetting.SortMethod.ByName
    }
}
