/*
 * LiveData observer that calls refreshTowerInfo on the center view and ignores the emitted Tower,
 * which may be null.
 */
package com.velreno.write.view.project.personal_center

import androidx.lifecycle.Observer
import com.velreno.write.common.entity.ucenter.Tower

 class TowerInfoObserver(private val centerView: PersonalCenterViewNew) : Observer<Tower> {
    override fun onChanged(tower: Tower?) {
        centerView.refreshTowerInfo()
    }

}
