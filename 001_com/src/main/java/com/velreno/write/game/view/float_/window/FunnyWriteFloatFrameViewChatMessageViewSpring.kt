package com.velreno.write.game.view.float_.window

import androidx.dynamicanimation.animation.SpringForce
import kotlin.jvm.internal.Lambda

// Creates the spring force used by the chat message view animation.
object FunnyWriteFloatFrameViewChatMessageViewSpring : Lambda<SpringForce>(0), Function0<SpringForce> {
    /**
     * Returns a new SpringForce with default settings; the chat animation sets its damping and
     * stiffness.
     */
    override fun invoke(): SpringForce {
        return SpringForce()
    }
}
