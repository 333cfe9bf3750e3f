/*
 * Binds PkVo records into rows of the shared item_pk_history layout, with a placeholder when the
 * list is empty. Unlike the other history adapters, the result field shows the item's rank instead
 * of success or failure, and no text colour is set.
 */
package com.velreno.write.game.view.adapter.history

import android.content.Context
import android.view.View
import android.widget.TextView
import app.format.getTimeString
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.game.vo.PkVo
import com.velreno.write.view.project.EmptyView

class AdapterPkHistory(context: Context) : DLRecyclerAdapter<PkVo>(context) {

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

    override fun View.onItemInflate(position: Int, item: PkVo, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        // A type of 1 labels the row as a word-count race. Any other value labels it as a time
        // race, and the target line below follows the same split.
        findViewById<TextView>(R.id.titleTv).text = when (item.type) {
            1 -> "字数赛"
            else -> "时间赛"
        }
        // Only one target is shown: targetCount in characters for type 1, otherwise targetTime in
        // minutes.
        findViewById<TextView>(R.id.gameAimTv).text = when (item.type) {
            1 -> "目标字数：${item.targetCount}字"
            else -> "目标时间：${item.targetTime}分钟"
        }
        findViewById<TextView>(R.id.gameResultTv).text = "第${item.rank}名"
        findViewById<TextView>(R.id.gameTimeTv).text = item.createTime?.getTimeString("MM-dd HH:mm")
    }
}
