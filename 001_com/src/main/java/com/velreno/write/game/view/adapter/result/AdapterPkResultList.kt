/*
 * Binds one result row per GameUserVo and uses the row position as the rank, so the list must
 * arrive already ordered by place. Names and avatars come from UserInfoManager, whose callback
 * redraws the row when data arrives. The shared timestamp is appended to every avatar URL.
 */
package com.velreno.write.game.view.adapter.result

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.view.setGone
import app.view.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.UserInfoManager

/**
 * 拼字结果：按名次列出玩家和字数，第一名带奖牌。
 */
class AdapterPkResultList(context: Context) : DLRecyclerAdapter<GameUserVo>(context) {

    companion object {
        // 头像地址带上打开结果页的时间，换过的头像不会取到旧的
        var timestamp = System.currentTimeMillis()
    }

    override fun getView(viewType: Int): Any = R.layout.item_pk_result_player

    override fun View.onItemInflate(position: Int, item: GameUserVo, viewHolder: DLViewHolder) {
        val user = UserInfoManager.getUserInfo(item.id ?: -1, true) { notifyItemChanged(position) }
        // Rank is the position plus one, so position 0 shows 1 and is the only row that gets the
        // medal.
        findViewById<TextView>(R.id.rankTv).text = "${position + 1}"
        // The name falls back from cached user info, to the name carried in the item, to a
        // placeholder built from the id.
        findViewById<TextView>(R.id.nameTv).text = user?.name ?: item.name ?: "用户${item.id}"
        findViewById<TextView>(R.id.valueTv).text = "${item.num ?: 0}字"
        if (position == 0) {
            findViewById<ImageView>(R.id.userRoleIv).setVisible()
            findViewById<ImageView>(R.id.userRoleIv).setImageResource(R.drawable.ic_medal)
        } else {
            // Rows are recycled, so the medal has to be hidden explicitly for every other row or
            // it would stay on a reused view.
            findViewById<ImageView>(R.id.userRoleIv).setGone()
        }
        // With no cached avatar, an empty string goes to OssUtil. The placeholder shows while
        // loading, and the very large corner radius makes the avatar round.
        Glide.with(this).load(OssUtil.buildSmallAvatarUrl(user?.avatarUrl ?: "", timestamp))
            .placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(999))
            .into(findViewById<ImageView>(R.id.avatarIv))
    }
}
