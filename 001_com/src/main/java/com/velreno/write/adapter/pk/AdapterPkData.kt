/*
 * Binds each pushed game data entry to a player row showing the avatar, name and a value whose
 * format depends on `type`. Because `showEmptyView` is turned on in init, an empty list shows a
 * transparent loading view with a white spinner instead of rows. Each row looks up the user by id
 * through UserInfoManager. When no user info comes back, the name falls back to the raw id and the
 * avatar to the default placeholder.
 */
package com.velreno.write.adapter.pk

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.syvafen.write.im.entity.game.GamePushData
import com.velreno.write.R
import com.velreno.write.common.entity.WritingStatisticsOverviewEntity
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.view.project.EmptyView
import com.wang.avi.AVLoadingIndicatorView

import org.jetbrains.anko.dip

/**
 * 显示拼字比赛中传出的数据信息
 */
class AdapterPkData(context: Context): DLRecyclerAdapter<GamePushData>(context) {

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context)
        emptyView.setEmptyTip("正在加载数据")
        emptyView.hideEmptyButton()
        // The spinner replaces the default empty icon and is sized 36dp by 36dp through
        // LinearLayout params.
        emptyView.setEmptyIconView(AVLoadingIndicatorView(emptyView.context).apply {
            setIndicator("BallClipRotatePulseIndicator")
            setIndicatorColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(dip(context, 36), dip(context, 36))
        })
        emptyView.setBackgroundColor(Color.TRANSPARENT)
        emptyView.setEmptyTipColor(Color.WHITE)
        return emptyView
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_pk_player_info
    }

    override fun View.onItemInflate(position: Int, item: GamePushData, viewHolder: DLViewHolder) {
        // 用户的id信息。
        val userId = item.userId
        // 用户信息
        val userInfo = UserInfoManager.getUserInfo(userId?: -1)

        findViewById<TextView>(R.id.playerNameTv).apply {
            // The bound entry is stored as the name view's tag, so it can be read back from the
            // view later.
            tag = item
            text = userInfo?.name?: "用户:${item.userId}"
        }

        findViewById<TextView>(R.id.playerValueTv).apply {
            // Type 1 shows num as a word count, so 500 gives "500字". Any other type formats num as
            // a time string.
            text = if (type == 1) {
                "${item.num}字"
            } else {
                WritingStatisticsOverviewEntity.getTimeString(item.num)
            }
        }

        // A corner radius of 9999 is larger than any avatar, so the image is clipped to a circle.
        // An empty URL string is passed when the user has no avatar.
        Glide.with(this)
            .load(OssUtil.buildSmallAvatarUrl(userInfo?.avatarUrl?: "", false))
            .placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(9999))
            .into(findViewById<ImageView>(R.id.avatarIv))

    }

    /**
     * This is a plain property with no setter logic. Changing it only affects rows bound
     * afterwards, and the list is not refreshed by itself.
     */
    var type: Int = 1
}
