/*
 * A function object that returns a new AdapterAnyViewPager each time it is invoked.
 */
package com.velreno.write.game.activity

import com.velreno.write.common.adapter.AdapterAnyViewPager

object GameHistoryAdapterViewPagerFactory : () -> AdapterAnyViewPager {
    override fun invoke(): AdapterAnyViewPager {
        return AdapterAnyViewPager()
    }
}
