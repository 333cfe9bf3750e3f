package com.velreno.write.game.view.setting

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import com.flyco.tablayout.CommonTabLayout

/**
 * The served FlycoTabLayout has no setter for the indicator's interpolator; it is set on the
 * tab layout's own ValueAnimator.
 */
fun CommonTabLayout.setIndicatorAnimationInterpolator(interpolator: TimeInterpolator) {
    val field = CommonTabLayout::class.java.getDeclaredField("mValueAnimator")
    field.isAccessible = true
    (field.get(this) as? ValueAnimator)?.interpolator = interpolator
}
