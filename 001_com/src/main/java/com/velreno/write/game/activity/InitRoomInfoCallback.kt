/*
 * A function object handed to UserInfoManager.getUserInfo. It fills the fetched names and avatars
 * into GameRoomActivity's player list, then passes a map of the users keyed by id to
 * PlayerListChangedListener. A null id becomes key 0, and for duplicate ids the last user wins.
 */
package com.velreno.write.game.activity

import com.velreno.write.common.entity.ucenter.User

/**
 * 玩家信息取到后刷新房间的玩家列表。
 */
class InitRoomInfoCallback(val activity: GameRoomActivity) : (List<User>) -> Unit {
    override fun invoke(users: List<User>) {
        activity.fillInPlayerInfo(users)
        PlayerListChangedListener(this)(HashMap<Int, User?>(users.associateBy { it.id ?: 0 }))
    }
}
