/*
 * Shows the material sets returned by getSelfMaterials in a paged, pull-to-refresh list, and lets
 * each row be shared, have its code copied, or be deleted. onCreate wires a SmartRefreshLayout:
 * refresh reloads page 1 and load-more asks for curPage + 1. Both go through loadData, which
 * fetches in lifecycleScope, replaces or appends adapter items, and closes the matching refresh or
 * load-more state. The nested adapter binds each MaterialShareDTO row. It deletes through a
 * confirm dialog, a loading dialog and a server call, and removes the row only when the server
 * reports success.
 */
package com.velreno.write.view.activity

import android.content.ClipData
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.share.DeleteMaterialReq
import com.velreno.write.common.entity.share.MaterialShareDTO
import com.velreno.write.common.network.retrofit.materialShareService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.material.MaterialExportUtil
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.EmptyView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

import app.view.showToastMessage
import app.time.getDayOfMonth
import app.time.getMonth
import app.time.getYear
import app.format.getDataSizeString
import app.format.getTimeString
import app.format.toCalendar
import org.jetbrains.anko.clipboardManager
import app.context.showToastMessage

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_shared_material_manage.*
import kotlinx.coroutines.launch

class SharedMaterialActivity : BaseActivity() {

    /**
     * Page 1 replaces the list and later pages append to it; a null page or list counts as empty.
     */
    private fun loadData(pageNum: Int, pageSize: Int = 20) = lifecycleScope.launch {
        try {
            val response = materialShareService.getSelfMaterials(
                pageNum,
                pageSize
            )
            val page = response.data
            if (pageNum == 1) {
                adapter.setItems(page?.list ?: emptyList())
            } else {
                adapter.addItems(page?.list ?: emptyList())
            }
            // curPage follows the page number the server reports, not the one requested, so the
            // next load-more asks for one past it; a null page resets it to 1.
            curPage = page?.pageNum ?: 1
            if (pageNum == 1) {
                smartRefreshLayout.finishRefresh(true)
            } else {
                // The footer stops offering more only when the server's page total equals the
                // requested page, so pages=3 with pageNum=3 ends paging, while pageNum=2 just
                // finishes; a null page never matches.
                if (page?.pages == pageNum) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    smartRefreshLayout.finishLoadMore(true)
                }
            }
        } catch (e: Exception) {
            // On failure the error goes to HttpErrorHandler and the active indicator is closed
            // with false so it stops spinning. curPage is left unchanged, so the next load-more
            // retries the same page.
            HttpErrorHandler.handleError(this@SharedMaterialActivity, e)
            if (pageNum == 1) {
                smartRefreshLayout.finishRefresh(false)
            } else {
                smartRefreshLayout.finishLoadMore(false)
            }
        }
    }

    /**
     * Stays 0 until the first successful load sets it.
     */
    private var curPage = 0
    private val adapter by lazy { AdapterSharedMaterial(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_material_manage)
        toolbar.setTitle("分享的设定集")
        // The first page is requested before the list gets its adapter; the adapter is lazily
        // created on whichever access comes first.
        loadData(1)
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(this)
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(this))
        smartRefreshLayout.setOnRefreshListener { loadData(1) }
        smartRefreshLayout.setOnLoadMoreListener {
            loadData(curPage + 1)
        }
    }

    class AdapterSharedMaterial(context: Context) : DLRecyclerAdapter<MaterialShareDTO>(context) {
        init {
            showEmptyView = true
        }

        /**
         * Placeholder shown for an empty list, with its button hidden.
         */
        override fun getEmptyView(): Any? {
            return EmptyView(context).apply {
                hideEmptyButton()
                setEmptyTip("暂无分享的设定集")
            }
        }

        override fun getView(viewType: Int): Any {
            return R.layout.item_shared_material
        }

        override fun View.onItemInflate(
            position: Int,
            item: MaterialShareDTO,
            viewHolder: DLRecyclerAdapter.DLViewHolder
        ) {
            findViewById<TextView>(R.id.nameTv).text = item.title ?: "未命名"
            findViewById<TextView>(R.id.descTv).text = (item.content ?: "").let {
                if (it.isEmpty()) {
                    "无描述"
                } else {
                    it
                }
            }
            // A null createTime becomes 0 and is compared with the current time; an item from
            // earlier today shows "HH:mm", one from another day this year shows "MM-dd HH:mm".
            val today: Calendar = System.currentTimeMillis().toCalendar()
            val createTime = item.createTime ?: 0L
            val t: Calendar = createTime.toCalendar()
            // Shows only time when getYear(), getMonth() and getDayOfMonth() all match today, month-day and time when only
            // getYear() matches, otherwise the full date.
            findViewById<TextView>(R.id.timeTv).text =
                if (today.getYear() == t.getYear())
                    if (today.getMonth() == t.getMonth() && today.getDayOfMonth() == t.getDayOfMonth())
                        createTime.getTimeString("HH:mm")
                    else
                        createTime.getTimeString("MM-dd HH:mm")
                else createTime.getTimeString("yyyy-MM-dd HH:mm")

            findViewById<TextView>(R.id.downloadCountTv).text =
                (item.downloadCount ?: 0).toString()
            // A null fileSize counts as 0 and is widened to Long before formatting.
            findViewById<TextView>(R.id.sizeTv).text = ((item.fileSize ?: 0)).toLong().getDataSizeString()
            findViewById<AppCompatImageView>(R.id.shareIv).setOnClickListener {
                // Uses the same title and description fallbacks as the row; a missing shareCode is
                // passed as an empty string.
                MaterialExportUtil.shareCode(
                    context,
                    item.title ?: "未命名",
                    (item.content ?: "").let { s ->
                        if (s.isEmpty()) "无描述" else s
                    },
                    item.shareCode ?: ""
                )
            }
            findViewById<AppCompatImageView>(R.id.copyIv).setOnClickListener {
                val text = "PMP-${item.shareCode}"
                context.clipboardManager.setPrimaryClip(ClipData.newPlainText("笔落写作", text))
                // The copied text is also stored under "lastClipboardCheckResult" in the default
                // preferences; apply() writes it asynchronously.
                PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
                    putString(
                        "lastClipboardCheckResult",
                        text
                    )
                    apply()
                }
                showToastMessage("已复制分享码")
            }
            findViewById<AppCompatImageView>(R.id.deleteIv).setOnClickListener {
                NooyDialog.showMessage(
                    context,
                    "删除设定集",
                    "确定要删除这个设定集吗？删除会其它人将无法通过分享码获取到该设定集。",
                    "取消",
                    { it.dismiss() },
                    "确定",
                    { dialog ->
                        (context as LifecycleOwner).lifecycleScope.launch {
                            // The confirm dialog closes first, and the loading dialog then covers
                            // the request.
                            dialog.dismiss()
                            // The launch above casts the adapter's context to LifecycleOwner, so
                            // the adapter must be built with a lifecycle-owning context, as this
                            // activity does.
                            val dialogLoading = NooyDialog.showLoadingDialog(context, "正在删除，请稍后……")
                            try {
                                val resp =
                                    materialShareService.deleteMaterial(DeleteMaterialReq(item.id ?: 0))
                                // The loading dialog is dismissed on both the success and failure
                                // paths.
                                dialogLoading.dismiss()
                                if (resp.isSuccess) {
                                    showToastMessage("删除成功")
                                    // adapterPosition is read when the request completes, so it
                                    // reflects any rows shifted since binding; an unsuccessful
                                    // response removes nothing and shows no message.
                                    removeItemAt(viewHolder.adapterPosition)
                                }
                            } catch (e: Exception) {
                                HttpErrorHandler.handleError(context, e)
                                dialogLoading.dismiss()
                            }
                        }
                    }
                )
            }
        }
    }
}
