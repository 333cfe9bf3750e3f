/*
 * Binds Cooperation records into rows of the shared item_pk_history layout, with a placeholder
 * when the list is empty. Each row shows the result label and its colour, the member count, a
 * per-person target count with a target time in minutes, and the creation time.
 */
package com.velreno.write.game.view.adapter.history

import android.content.Context
import android.view.View
import android.widget.TextView
import app.format.getTimeString
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.game.Cooperation
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.view.project.EmptyView

class AdapterCooperationHistory(context: Context) : DLRecyclerAdapter<Cooperation>(context) {

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any? {
        return EmptyView(context).apply {
            emptyTip = "您没有当前类型的游玩记录~"
        }
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_pk_history
    }

    override fun View.onItemInflate(position: Int, item: Cooperation, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        findViewById<TextView>(R.id.gameResultTv).text = if (item.success == true) {
            "挑战成功"
        } else {
            "挑战失败"
        }
        // As with the label, a null success falls to the failure branch. Setting the colour in
        // both branches keeps recycled rows from showing a stale colour.
        if (item.success == true) {
            findViewById<TextView>(R.id.gameResultTv).setTextColor(colorSkinCompat(R.color.colorSuccess))
        } else {
            findViewById<TextView>(R.id.gameResultTv).setTextColor(colorSkinCompat(R.color.colorDanger))
        }
        findViewById<TextView>(R.id.titleTv).text = "团队协作·${item.memberNum}人"
        findViewById<TextView>(R.id.gameAimTv).text = "${item.targetCount}字/人 ${item.targetTime}分钟"
        // A null createTime yields null text, which leaves the time field blank.
        findViewById<TextView>(R.id.gameTimeTv).text = item.createTime?.getTimeString("MM-dd HH:mm")
    }
}
