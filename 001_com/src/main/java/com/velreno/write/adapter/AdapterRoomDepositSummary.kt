/*
 * Binds each room deposit summary to a ranked row with the user's name, avatar and coin total, and
 * shows an empty view without a button when there are no rows. User details come from
 * UserInfoManager, whose callback rebinds the row so the name and avatar can update whenever it
 * runs.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.game.game.RoomDepositSummaryDTO
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.view.project.EmptyView

/**
 * 房间钱袋的投币榜：名次、投币人和投币总数。
 */
class AdapterRoomDepositSummary(context: Context) : DLRecyclerAdapter<RoomDepositSummaryDTO>(context) {

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any = EmptyView(context).apply {
        emptyTip = "还没有人为这个房间投币"
        hideEmptyButton()
    }

    override fun getView(viewType: Int): Any = R.layout.item_room_deposit_summary

    override fun View.onItemInflate(position: Int, item: RoomDepositSummaryDTO, viewHolder: DLViewHolder) {
        // A missing userId is looked up as -1; the callback rebinds this position.
        val user = UserInfoManager.getUserInfo(item.userId ?: -1, true) { notifyItemChanged(position) }
        // Rank follows list order: position 0 shows 1.
        findViewById<TextView>(R.id.rankTv).text = "${position + 1}"
        findViewById<TextView>(R.id.nameTv).text = user?.name ?: "用户${item.userId}"
        // A missing total shows as 0币.
        findViewById<TextView>(R.id.valueTv).text = "${item.total ?: 0}币"
        // With no avatar URL an empty string goes to OssUtil; the placeholder shows until the
        // image loads, and a 999-pixel corner radius rounds the image as far as its size allows.
        Glide.with(this).load(OssUtil.buildSmallAvatarUrl(user?.avatarUrl ?: "", false))
            .placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(999))
            .into(findViewById<ImageView>(R.id.avatarIv))
    }
}
