/*
 * Identical to ViewPagerWordCountFormatter, so 250 becomes 250字 with no grouping.
 */
package com.velreno.write.view.activity

object ViewPagerWordCountFormatter2 : (Long) -> String {
    override fun invoke(p1: Long): String {
        return "${p1}字"
    }

}
