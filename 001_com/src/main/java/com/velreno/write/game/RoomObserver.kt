/*
 * Forwards every Room change to GameManager, ignoring the new value itself.
 */
package com.velreno.write.game

import androidx.lifecycle.Observer
import com.velreno.write.common.entity.game.Room

object RoomObserver : Observer<Room> {
    override fun onChanged(room: Room?) {
        GameManager.onRoomInfoChanged()
    }
}
