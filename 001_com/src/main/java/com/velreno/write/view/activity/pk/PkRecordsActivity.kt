/*
 * Shows pk records in a paged pull-to-refresh list and opens the result screen for a tapped
 * record. All loading goes through refreshRecordList, which replaces the items on page 1, appends
 * them otherwise, and keeps the returned PageInfo so later loads request the next page.
 */
package com.velreno.write.view.activity.pk

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velreno.write.R
import com.velreno.write.adapter.pk.AdapterPkRecord
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.pk.PkRecordVo
import com.velreno.write.common.network.PageInfo
import com.velreno.write.common.network.retrofit.pkService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_pk_records.*

class PkRecordsActivity : BaseActivity(){

    lateinit var adapter: AdapterPkRecord
    // Last page metadata from the server; its pageNum drives the default next page, and pageNum
    // equal to pages marks the end.
    var pageInfo = PageInfo<PkRecordVo>()

    fun bindEvents() {
        smartRefreshLayout.setOnRefreshListener { refreshRecordList(1) }
        smartRefreshLayout.setOnLoadMoreListener { refreshRecordList() }
        // A record without a room code still opens the result screen, passing "0".
        adapter.onItemClick { _, item, _ ->
            startActivity(PkResultActivity::class.java, "roomCode" to (item.roomCode ?: 0L).toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pk_records)
        toolbar.setTitle("拼字记录")
        toolbar.onNavigateButtonClick { finish() }
        adapter = AdapterPkRecord(this)
        pkRecordsList.adapter = adapter
        pkRecordsList.layoutManager = LinearLayoutManager(this)
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshRecordList()
        bindEvents()
    }

    // Defaults come from pageInfo at call time, so after page 2 has loaded, a call with no
    // arguments requests page 3 at the same size.
    fun refreshRecordList(pageNum: Int = pageInfo.pageNum + 1, pageSize: Int = pageInfo.pageSize) {
        asyncUi {
            if (pageNum == 1) smartRefreshLayout.autoRefresh()
            else smartRefreshLayout.autoLoadMore()

            var success = false
            try {
                val response = pkService.getPkRecords(pageNum = pageNum, pageSize = pageSize)
                val dataList = response.data
                if (pageNum == 1) {
                    adapter.setItems(dataList?.list ?: emptyList())
                } else {
                    adapter.addItems(dataList?.list ?: emptyList())
                }
                // A response without data keeps the old page info, so the next load-more asks for
                // the same page again.
                pageInfo = dataList ?: pageInfo
                success = true
            } catch (e: Exception) {
                // On failure success stays false and pageInfo is unchanged.
                HttpErrorHandler.handleError(this@PkRecordsActivity, e)
            }

            if (pageNum == 1) {
                // Ends after 300 ms; for example, pageNum 5 of 5 signals that there is no more
                // data to load.
                smartRefreshLayout.finishRefresh(300, success, pageInfo.pageNum == pageInfo.pages)
            } else{
                smartRefreshLayout.finishLoadMore(300, success, pageInfo.pageNum == pageInfo.pages)
            }
        }
    }
}
