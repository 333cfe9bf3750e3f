package com.velreno.write.game.view.float_.window

import androidx.lifecycle.Observer
import com.syvafen.write.im.entity.game.GameSyncData

// Refreshes the room aim whenever the sync data changes.
class FunnyWriteFloatFrameViewGameSyncDataObserver(
    val frameView: FunnyWriteFloatFrameView
) : Observer<GameSyncData?> {
    /**
     * The value itself is not used; the aim is refreshed on every change, including null.
     */
    override fun onChanged(value: GameSyncData?) {
        frameView.refreshRoomAim()
    }
}
