/*
 * Shows coin records from userService.queryCoinRecord in a list with pull-to-refresh and
 * load-more. onCreate attaches the adapter, requests page 1, and wires refresh to reload page 1
 * and load-more to request curPage + 1. loadData replaces the items for page 1 and appends them
 * for later pages. It then stores the returned page number in curPage and closes the matching
 * refresh or load-more state. On failure it reports the error and closes that state as failed.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velreno.write.R
import com.velreno.write.adapter.AdapterCoinFlow
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_coin_flow.*
import kotlinx.coroutines.launch

class CoinFlowActivity : BaseActivity() {
    val adapter: AdapterCoinFlow by lazy { AdapterCoinFlow(this) }

    /**
     * Runs in lifecycleScope, so it is cancelled with the activity; pageSize defaults to 20.
     */
    private fun loadData(pageNum: Int, pageSize: Int = 20) = lifecycleScope.launch {
        try {
            val response = userService.queryCoinRecord(pageNum, pageSize)
            val data = response.data
            if (pageNum == 1) {
                adapter.setItems(data?.list ?: listOf())
            } else {
                adapter.addItems(data?.list ?: listOf())
            }
            // A null body resets curPage to 1, so the next load-more asks for page 2.
            curPage = data?.pageNum ?: 1
            if (pageNum == 1) {
                smartRefreshLayout.finishRefresh(true)
            } else {
                // The last page has been reached when the requested page equals the page count
                if (data != null && data.pages == pageNum) {
                    // For example, pages = 3 and pageNum = 3 turns off further load-more.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    smartRefreshLayout.finishLoadMore(true)
                }
            }
        } catch (e: Exception) {
            HttpErrorHandler.handleError(this@CoinFlowActivity, e)
            if (pageNum == 1) {
                smartRefreshLayout.finishRefresh(false)
            } else {
                smartRefreshLayout.finishLoadMore(false)
            }
        }
    }

    /**
     * Stays 0 until the first successful response sets it.
     */
    private var curPage = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coin_flow)
        toolbar.setTitle("糯米流水")
        coinFlowList.adapter = adapter
        coinFlowList.layoutManager = LinearLayoutManager(this)
        loadData(1)
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(this))
        smartRefreshLayout.setOnRefreshListener {
            loadData(1)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            loadData(curPage + 1)
        }
    }
}
