/*
 * Suspend wrapper that delegates to UserState.updateUserTowerOnline, so it must be called from a
 * coroutine.
 */
package com.velreno.write.view.project.personal_center

import com.velreno.write.state.user.UserState

suspend fun updateTowerInfo() {
    UserState.updateUserTowerOnline()
}
