/*
 * Bundles a game Room with its GameUserVo list. Both fields default to null.
 */
package com.velreno.write.common.entity.game.vo

import com.velreno.write.common.entity.game.Room

class RoomAndUsers(
    var room: Room? = null,
    var users: List<GameUserVo>? = null
)
