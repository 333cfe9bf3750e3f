/*
 * A singleton callback taking a game setting view and a room; its invoke does nothing with either.
 */
package com.velreno.write.game.view.setting

import com.velreno.write.common.entity.game.Room
import com.velreno.write.game.view.IGameSettingView

object ConfirmSettingHandler : Function2<IGameSettingView, Room, Unit> {
    override fun invoke(settingView: IGameSettingView, room: Room) {

    }

}
