/*
 * Binds GamePushData items into player rows that show an avatar, a name, a count followed by 字 and
 * a role icon, and supplies a text-only empty view while the list has no items. Names and avatars
 * come from UserInfoManager by the item's userId. When no user info is found, the row falls back
 * to the id and an empty avatar URL.
 */
package com.velreno.write.game.view.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.syvafen.write.im.entity.game.GamePushData
import com.velreno.write.R
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.view.project.EmptyView
import app.view.setGone
import app.view.setVisible
import app.context.resolveDimen

class AdapterFloatPlayerDataList(context: Context) : DLRecyclerAdapter<GamePushData>(context) {

    var type = 1
    var emptyTip: String = "正在加载数据..."
        set(value) {
            field = value
            // While items are present, the new tip is only stored; it appears in the next view
            // getEmptyView builds.
            if (list.isEmpty()) notifyDataSetChanged()
        }

    init {
        showEmptyView = true
    }

    /**
     * Reads emptyTip at call time and builds a new view on each call, so each returned view
     * carries the tip current at that moment.
     */
    override fun getEmptyView(): Any? {
        return EmptyView(context).apply {
            emptyTip = this@AdapterFloatPlayerDataList.emptyTip
            hideEmptyButton()
            emptyTipView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resolveDimen(context, R.dimen.smallTextSize)
            )
            hideEmptyIcon()
            setBackgroundColor(Color.TRANSPARENT)
            emptyTipColor = colorSkinCompat(R.color.mainTextColor)
        }
    }

    override fun getView(viewType: Int): Any = R.layout.item_funny_write_player_data

    override fun View.onItemInflate(
        position: Int,
        item: GamePushData,
        viewHolder: DLViewHolder
    ) {
        // A null userId is looked up as -1, and a missing user yields the prefixed id as the name.
        val userInfo = UserInfoManager.getUserInfo(item.userId ?: -1)
        findViewById<TextView>(R.id.playerNameTv).let {
            // The bound item is kept as the name view's tag, so code holding the view can get its
            // GamePushData back.
            it.tag = item
            it.text = userInfo?.name ?: ("用户:" + item.userId)
        }
        findViewById<TextView>(R.id.playerValueTv).text = item.num.toString() + "字"
        val avatarUrl = userInfo?.avatarUrl ?: ""
        // A corner radius far beyond half the image size rounds the avatar into a circle.
        Glide.with(this).load(OssUtil.buildSmallAvatarUrl(avatarUrl, false))
            .placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(9999))
            .into(findViewById<ImageView>(R.id.avatarIv))
        if (item.role == 1) {
            findViewById<ImageView>(R.id.userRoleIcon).setGone()
        } else if (item.role == 2) {
            findViewById<ImageView>(R.id.userRoleIcon).setVisible()
            findViewById<ImageView>(R.id.userRoleIcon)
                .setImageResource(R.drawable.ic_game_user_role_viewer)
        }
    }
}
