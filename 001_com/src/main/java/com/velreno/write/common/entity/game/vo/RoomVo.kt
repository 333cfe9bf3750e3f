/*
 * Extends Room with a nullable playerList of GameUserVo entries.
 */
package com.velreno.write.common.entity.game.vo

import com.velreno.write.common.entity.game.Room

class RoomVo : Room() {
    var playerList: List<GameUserVo>? = null
}
