/*
 * Requests an online tower-info update from UserState for the layer one above userTower.layer.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.common.entity.ucenter.UserTower
import com.velreno.write.state.user.UserState

 suspend fun refreshTowerInfoOnline(userTower: UserTower) {
    // For example, layer 3 sends 4.
    UserState.updateTowerInfoOnline(userTower.layer + 1)
}
