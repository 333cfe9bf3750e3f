/*
 * Pull-to-refresh handler that deliberately does nothing with each refresh event.
 */
package com.velreno.write.game.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout

object EmptyRefreshAction : Function1<RefreshLayout, Unit> {

    override fun invoke(it: RefreshLayout) {
        // 下拉刷新不做任何处理
    }

}
