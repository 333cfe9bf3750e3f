package com.velreno.write.game.view.float_.window

import androidx.lifecycle.Observer
import com.velreno.write.game.activity.GameRoomActivity

// Clears the recent messages once the room activity becomes the current one.
class FunnyWriteFloatFrameViewCurrentActivityObserver(
    val frameView: FunnyWriteFloatFrameView
) : Observer<Class<*>?> {
    override fun onChanged(value: Class<*>?) {
        // Changes that arrive while the view is detached are ignored, so the list stays as it is.
        if (frameView.isAttachedToWindow) {
            // Only GameRoomActivity clears the list; null or any other class leaves it untouched.
            if (value == GameRoomActivity::class.java) {
                frameView.adapterRecentMessage.clear()
            }
        }
    }
}
