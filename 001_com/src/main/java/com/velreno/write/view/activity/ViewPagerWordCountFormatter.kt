/*
 * Appends 字 to the number as is, so 250 becomes 250字.
 */
package com.velreno.write.view.activity

object ViewPagerWordCountFormatter : (Long) -> String {
    override fun invoke(p1: Long): String {
        return "${p1}字"
    }

}
