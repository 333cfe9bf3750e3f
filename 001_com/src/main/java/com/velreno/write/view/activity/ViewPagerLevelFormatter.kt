/*
 * Wraps the number in 第…层 with no padding, so 3 becomes 第3层.
 */
package com.velreno.write.view.activity

object ViewPagerLevelFormatter : (Long) -> String {
    override fun invoke(p1: Long): String {
        return "第${p1}层"
    }
}
