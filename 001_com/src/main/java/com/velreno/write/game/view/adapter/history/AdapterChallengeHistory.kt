/*
 * Binds Stage records into rows of the shared item_pk_history layout and shows a placeholder when
 * the list is empty. DLRecyclerAdapter handles inflation, while this class supplies the layout id,
 * the empty view and the per-row binding. Each row shows the member count, the target and level
 * counts, a coloured result label and the creation time.
 */
package com.velreno.write.game.view.adapter.history

import android.content.Context
import android.view.View
import android.widget.TextView
import app.format.getTimeString
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.game.Stage
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.view.project.EmptyView

class AdapterChallengeHistory(context: Context) : DLRecyclerAdapter<Stage>(context) {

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

    override fun View.onItemInflate(position: Int, item: Stage, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        findViewById<TextView>(R.id.titleTv).text = "闯关·${item.memberNum}人"
        findViewById<TextView>(R.id.gameAimTv).text = "${item.targetCount}字 共${item.levelNum}关"
        // A null success compares unequal to true, so a missing result shows as a failure.
        findViewById<TextView>(R.id.gameResultTv).text = if (item.success == true) {
            "挑战成功"
        } else {
            "挑战失败"
        }
        // Both branches set a colour, so a recycled row never keeps the colour of the item it
        // showed before.
        if (item.success == true) {
            findViewById<TextView>(R.id.gameResultTv).setTextColor(colorSkinCompat(R.color.colorSuccess))
        } else {
            findViewById<TextView>(R.id.gameResultTv).setTextColor(colorSkinCompat(R.color.colorDanger))
        }
        findViewById<TextView>(R.id.gameTimeTv).text = item.createTime?.getTimeString("MM-dd HH:mm")
    }
}
