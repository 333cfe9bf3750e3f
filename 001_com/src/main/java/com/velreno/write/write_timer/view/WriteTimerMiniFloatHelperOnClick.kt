/*
 * Does nothing when invoked, and can serve as a no-op click handler.
 */
package com.velreno.write.write_timer.view

object WriteTimerMiniFloatHelperOnClick : Function0<Unit> {
    // 默认点击不做任何处理
    override fun invoke() {
    }

}
