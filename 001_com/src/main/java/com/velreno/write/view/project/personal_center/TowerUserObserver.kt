/*
 * Observer for UserTower changes that ignores the value and calls refreshTowerInfo, the same
 * refresh TowerInfoObserver runs.
 */
package com.velreno.write.view.project.personal_center

import androidx.lifecycle.Observer
import com.velreno.write.common.entity.ucenter.UserTower

 class TowerUserObserver(private val centerView: PersonalCenterViewNew) : Observer<UserTower> {
    override fun onChanged(tower: UserTower?) {
        centerView.refreshTowerInfo()
    }

}
