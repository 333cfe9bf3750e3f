/*
 * Builds a new AdapterAnyViewPager on every call; no instance is shared.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.adapter.AdapterAnyViewPager

internal object AdapterViewPagerFactory : () -> AdapterAnyViewPager {
    override fun invoke(): AdapterAnyViewPager {
        return AdapterAnyViewPager()
    }
}
