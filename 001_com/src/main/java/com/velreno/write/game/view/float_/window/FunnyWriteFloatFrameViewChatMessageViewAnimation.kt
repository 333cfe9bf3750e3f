package com.velreno.write.game.view.float_.window

import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import kotlin.jvm.internal.Lambda

// Builds the spring animation that moves the chat message view vertically.
class FunnyWriteFloatFrameViewChatMessageViewAnimation(
    val frameView: FunnyWriteFloatFrameView
) : Lambda<SpringAnimation>(0), Function0<SpringAnimation> {
    /**
     * Each call returns a new animation, but the spring comes from frameView.chatMessageViewSpring
     * and is reconfigured on every call.
     */
    override fun invoke(): SpringAnimation {
        // Each frame's spring value is used directly as the chat view's translationY.
        val springAnimation = SpringAnimation(FloatValueHolder())
        springAnimation.addUpdateListener { _, v, _ -> frameView.setChatViewTranslationY(v) }
        // Low bouncy damping with low stiffness gives a slow settle with a slight overshoot.
        springAnimation.setSpring(frameView.chatMessageViewSpring.apply {
            setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
            setStiffness(SpringForce.STIFFNESS_LOW)
        })
        return springAnimation
    }
}
