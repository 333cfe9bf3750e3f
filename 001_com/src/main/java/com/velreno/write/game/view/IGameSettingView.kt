/*
 * Contract shared by the mode setting panels: fill the panel from a room, or from null to create
 * one, and report the confirmed Room through a callback.
 */
package com.velreno.write.game.view

import com.velreno.write.common.entity.game.Room

interface IGameSettingView {

    var isSingleMode: Boolean

    val isCreate: Boolean

    fun initRoomInfo(roomInfo: Room?, isSingleMode: Boolean = false)

    fun onConfirm(block: (IGameSettingView, Room) -> Unit)
}
