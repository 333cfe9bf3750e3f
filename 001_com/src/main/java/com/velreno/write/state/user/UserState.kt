/*
 * Holds the signed-in user's tower and tower info, refreshes them from TowerService and resets
 * both on logout.
 */
package com.velreno.write.state.user

import com.velreno.easylivedata.LiveDataDelegates.liveData
import com.velreno.write.common.entity.ucenter.Tower
import com.velreno.write.common.entity.ucenter.UserTower
import com.velreno.write.common.network.retrofit.getRetrofit
import com.velreno.write.common.network.service.user.TowerService

/**
 * 用户的在线状态（码字塔）。两个属性都是 LiveData 属性，页面可以监听它们的变化。
 */
object UserState {

    var towerInfo: Tower by liveData(Tower())

    var userTower: UserTower by liveData(UserTower())

    /**
     * This is a getter, so each access calls create on the Retrofit instance again.
     */
    private val towerService: TowerService
        get() = getRetrofit().create(TowerService::class.java)

    suspend fun updateUserTowerOnline() {
        // A response with null data leaves the current value unchanged.
        towerService.getUserTower().data?.let { userTower = it }
    }

    suspend fun updateTowerInfoOnline(layer: Int) {
        towerService.getTowerById(layer).data?.let { towerInfo = it }
    }

    fun logout() {
        userTower = UserTower()
        towerInfo = Tower()
    }
}
