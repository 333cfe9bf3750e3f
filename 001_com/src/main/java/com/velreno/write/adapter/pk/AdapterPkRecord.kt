/*
 * Binds each pk record to a row showing rank, contest type, the end day with the user's count, and
 * a win or loss icon. An empty list shows an empty view with a no-records tip and no button. The
 * day label is chosen by comparing the start of the record's end day with the start of today.
 */
package com.velreno.write.adapter.pk

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.pk.PkRecordVo
import com.velreno.write.view.project.EmptyView

import app.format.getTimeString
import app.format.toCalendar

import app.time.dayStartTime

/**
 * 显示拼字比赛记录的界面
 */
class AdapterPkRecord(context: Context) : DLRecyclerAdapter<PkRecordVo>(context) {

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context)
        emptyView.hideEmptyButton()
        emptyView.setEmptyTip("暂无拼字记录")
        return emptyView
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_pk_record
    }

    override fun View.onItemInflate(position: Int, item: PkRecordVo, viewHolder: DLViewHolder) {
        // 显示排名、名次。
        // 标题 第x名
        findViewById<TextView>(R.id.rankNameTv).text = "第${item.rank}名"
        // 内容 比赛类型。
        findViewById<TextView>(R.id.pkTypeTv).text = if (item.type == 1) "字数赛" else "时间赛"

        // 标题 时间
        val endTime = item.endTime?: 0L
        // A null endTime is treated as 0L before the day comparison.
        val calendar = endTime.toCalendar()
        val today = System.currentTimeMillis().toCalendar()
        val day = calendar.dayStartTime
        val todayStart = today.dayStartTime
        // Equal day-start times mean the record ended today.
        if (todayStart == day) {
            // 今天
            findViewById<TextView>(R.id.pkInfoTv).text = "今天 我的字数：${item.count}"
        } else {
            // 相差一天（毫秒）
            if ((todayStart - day) == 86400000L) {
                // 昨天
                findViewById<TextView>(R.id.pkInfoTv).text = "昨天 我的字数：${item.count}"
            } else {
                // 详细时间
                findViewById<TextView>(R.id.pkInfoTv).text = "${item.endTime?.getTimeString("MM月dd日")} 我的字数：${item.count}"
            }
        }

        // Only an explicit true shows the win icon; false or null shows the loss icon and text.
        if (item.win == true) {
            findViewById<ImageView>(R.id.iconIv).setImageResource(R.drawable.ic_pk_win)
            findViewById<TextView>(R.id.winTv).text = "胜利"
        } else {
            findViewById<ImageView>(R.id.iconIv).setImageResource(R.drawable.ic_pk_failed)
            findViewById<TextView>(R.id.winTv).text = "惜败"
        }
    }
}
