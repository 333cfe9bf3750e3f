package com.velreno.write.game.view.float_.window

import androidx.lifecycle.Observer
import com.velreno.write.common.entity.game.Room

// Refreshes the room aim and the layout whenever the room info changes.
class FunnyWriteFloatFrameViewRoomInfoObserver(
    val frameView: FunnyWriteFloatFrameView
) : Observer<Room?> {
    override fun onChanged(value: Room?) {
        // Both refreshes run on every change, including null room info.
        frameView.apply {
            refreshRoomAim()
            refreshLayout()
        }
    }
}
