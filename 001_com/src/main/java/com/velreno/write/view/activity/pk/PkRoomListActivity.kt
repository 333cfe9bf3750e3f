/*
 * Shows a paged list of PK rooms with pull-to-refresh and load-more, and routes a tap on a room by
 * its status to entering, a toast or an info dialog. refreshList fetches one page from the PK
 * service, replaces the adapter items on page 1 or appends them otherwise, and keeps the returned
 * page info so the next load-more asks for the following page. joinRoom and recoverPkRoom share
 * one non-cancelable loading dialog around their network call before opening PkRoomActivity.
 * onCreate must create the adapter before bindEvents registers its click handler.
 */
package com.velreno.write.view.activity.pk

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.loadDrawable
import app.context.showCustomToast
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.adapter.pk.AdapterRoomList
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.PkInfoManager
import com.velreno.write.common.entity.pk.Room
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.network.PageInfo
import com.velreno.write.common.network.retrofit.getPkService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.pk.PkRoomInfoDialog
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_pk_room_list.*

class PkRoomListActivity: BaseActivity(){
    lateinit var adapterRoomList: AdapterRoomList

    // Replaced by each successful response, so refreshList's default page number, which is this
    // pageNum plus 1, follows the last page received.
    var curPageInfo = PageInfo<Room>().apply { pageSize = 10 }

    val enterLoading by lazy { NooyDialog.showLoadingDialog(this, "正在进入房间", cancelable = false) }

    // joinRoom posts this with a delay, and recoverPkRoom removes it so a pending dismiss cannot
    // close the dialog that recovery has just reopened.
    val enterLoadingDismissRunnable by lazy {
        Runnable {
            enterLoading.dismiss()
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pk_room_list)
        toolbar.setTitle("房间列表")
        toolbar.onNavigateButtonClick { finish() }
        toolbar.setToolItems(arrayOf(
            ToolItem(
                name = "创建房间",
                icon = loadDrawable(R.drawable.ic_add)
            ) { PkInfoActivity.createRoom(this) },
            ToolItem(
                name = "搜索房间",
                icon = loadDrawable(R.drawable.ic_search)
            ) { PkInfoActivity.searchRoom(this) }
        ))
        adapterRoomList = AdapterRoomList(this)
        roomListView.adapter = adapterRoomList
        roomListView.layoutManager = LinearLayoutManager(this)
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(this))
        // Uses the default page number, which is the current pageNum plus 1.
        refreshList()
        bindEvents()
    }

    fun bindEvents() {
        adapterRoomList.onItemClick { _, t, _ ->
            if (PkInfoManager.roomInfo?.status == 2) {
                showCustomToast("您已经开始拼字了，无法进入房间。快找到自己的作品开始码字吧~")
                return@onItemClick
            }
            // Status 1 enters the room, 0 means the match has ended, and 2 opens the info dialog;
            // any other status does nothing.
            when (t.status) {
                1 -> PkInfoActivity.enterRoom(this, t)
                0 -> showCustomToast("该场比赛已结束")
                2 -> PkRoomInfoDialog(this, t).show()
                else -> {}
            }
        }

        smartRefreshLayout.setOnRefreshListener {
            // Refresh always asks for page 1, which replaces the list, while load-more takes the
            // default next page.
            refreshList(pageNum = 1)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            refreshList()
        }
    }

    fun hideEnterRoomLoading() {
        enterLoading.dismiss()
    }

    fun showEnterRoomLoading() {
        enterLoading.show()
    }

    @OnRouteEvent(eventName = "event/pk/recover")
    fun recoverPkRoom() {
        asyncUi {
            smartRefreshLayout.removeCallbacks(enterLoadingDismissRunnable)
            showEnterRoomLoading()
            try {
                // A null id from the server falls back to 0.
                val resp = getPkService().recoverRoom().data ?: 0
                startActivity(PkRoomActivity::class.java, "id" to resp)
            }catch (e: Exception){
                HttpErrorHandler.handleError(this@PkRoomListActivity, e)
            }
            // Hidden directly and reached on success or failure, since the exception is caught
            // above.
            hideEnterRoomLoading()

        }
    }

    fun joinRoom(id: Int, password: String) {
        asyncUi {
            showEnterRoomLoading()
            try {
                getPkService().joinRoom(id, password)
                startActivity(PkRoomActivity::class.java, "id" to id)
            }catch (e: Exception) {
                HttpErrorHandler.handleError(this@PkRoomListActivity, e)
            }
            // The dialog is dismissed 100 ms later through the shared runnable, whether or not
            // joining succeeded.
            smartRefreshLayout.postDelayed(enterLoadingDismissRunnable, 100)
        }
    }

    fun refreshList(pageNum: Int = curPageInfo.pageNum + 1, pageSize: Int = curPageInfo.pageSize) {
        asyncUi {
            // Starts the refresh or load-more animation that matches the kind of page being
            // requested.
            if (pageNum == 1) smartRefreshLayout.autoRefresh() else smartRefreshLayout.autoLoadMore()
            try {
                val resp = getPkService().getRoomList(pageNum, pageSize)
                if (pageNum == 1) adapterRoomList.setItems(resp.data?.list ?: listOf())
                else adapterRoomList.addItems(resp.data?.list ?: listOf())
                // Null data keeps the previous page info, so the next load-more asks for the same
                // page again.
                curPageInfo = resp.data ?: curPageInfo
                // The third argument marks that no more data is left when the returned pageNum
                // equals pages, for example page 3 of 3 stops load-more.
                if (pageNum == 1) smartRefreshLayout.finishRefresh(300, true, curPageInfo.pageNum == curPageInfo.pages)
                else smartRefreshLayout.finishLoadMore(300, true, curPageInfo.pageNum == curPageInfo.pages)
            }catch (e: Exception){
                HttpErrorHandler.handleError(this@PkRoomListActivity, e)
                // A failure is reported as unsuccessful without the no-more-data flag, and
                // curPageInfo stays unchanged, so a retry requests the same page.
                if (pageNum == 1) smartRefreshLayout.finishRefresh(300, false, false)
                else smartRefreshLayout.finishLoadMore(300, false, false)
            }

        }
    }
}
