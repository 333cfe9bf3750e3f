/*
 * Binds GameUserVo items into user rows with a rounded avatar, a name and a status icon. User info
 * is looked up from UserInfoManager by the item's id. The status icon is chosen first by row
 * position, then by readyStatus, then by role.
 */
package com.velreno.write.game.view.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.velreno.write.R
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.UserInfoManager
import app.view.setGone
import app.view.setVisible

class AdapterFloatUserList(context: Context) : DLRecyclerAdapter<GameUserVo>(context) {

    override fun getView(viewType: Int): Any = R.layout.item_float_user_list

    override fun View.onItemInflate(position: Int, item: GameUserVo, viewHolder: DLViewHolder) {
        val userId = item.id
        val user = UserInfoManager.getUserInfo(userId ?: -1, false)
        val avatarIv = findViewById<ImageView>(R.id.avatarIv)
        Glide.with(avatarIv)
            .load(OssUtil.buildSmallAvatarUrl(user?.avatarUrl ?: "", false))
            .placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(999))
            .into(avatarIv)
        val userNameTv = findViewById<TextView>(R.id.userNameTv)
        // Elvis binds looser than +, so the fallback is the whole concatenation, for example 用户
        // followed by 42 for id 42.
        userNameTv.text = user?.name ?: "用户" + item.id
        // The first row always gets the owner icon, whatever its readyStatus or role.
        if (position == 0) {
            findViewById<ImageView>(R.id.userStatusIv).setImageResource(R.drawable.ic_home_owner)
            findViewById<ImageView>(R.id.userStatusIv).setVisible()
        } else if (item.readyStatus == 0) {
            findViewById<ImageView>(R.id.userStatusIv).setGone()
        } else {
            if (item.role == 1) {
                findViewById<ImageView>(R.id.userStatusIv).setVisible()
                findViewById<ImageView>(R.id.userStatusIv).setImageResource(R.drawable.ic_complete_fill)
            } else if (item.role == 2) {
                findViewById<ImageView>(R.id.userStatusIv).setVisible()
                findViewById<ImageView>(R.id.userStatusIv).setImageResource(R.drawable.ic_game_user_role_viewer)
            }
        }
    }

}
