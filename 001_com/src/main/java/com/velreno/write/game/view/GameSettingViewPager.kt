/*
 * A ViewPager whose swipe paging can be switched off. While dragDisabled is true, both touch hooks
 * return false without calling the superclass, so no swipe is intercepted or handled.
 * setDragDisabled can be called at any time and takes effect on the next touch events.
 */
package com.velreno.write.game.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 玩法设置的分页：游戏进行中不能拖动切换。
 */
class GameSettingViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var dragDisabled = false

    fun setDragDisabled(disabled: Boolean) {
        dragDisabled = disabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = !dragDisabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = !dragDisabled && super.onTouchEvent(ev)
}
