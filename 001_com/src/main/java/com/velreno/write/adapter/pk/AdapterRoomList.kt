/*
 * Binds each Room to an item_pk_room row for a recycler list, and supplies an empty-state view
 * that offers to create a room. The init block sets showEmptyView so the base adapter can ask
 * getEmptyView for the empty state. Each row fills its text fields from the Room, then toggles
 * icons and the background tint by the room's flags and status.
 */
package com.velreno.write.adapter.pk

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.pk.Room
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.view.activity.pk.PkInfoActivity
import com.velreno.write.view.project.EmptyView

class AdapterRoomList(context: Context) : DLRecyclerAdapter<Room>(context) {
    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context)
        emptyView.emptyTip = "暂无房间"
        emptyView.findViewById<TextView>(R.id.emptyButton).text = "立即创建"
        emptyView.findViewById<TextView>(R.id.emptyButton).setOnClickHandler {
            // The empty view's context is cast to BaseActivity, so the adapter must be built with
            // a context of that type or the click throws ClassCastException.
            PkInfoActivity.createRoom(emptyView.context as BaseActivity)
        }
        emptyView.showEmptyButton()

        return emptyView
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_pk_room
    }

    @SuppressLint("SetTextI18n")
    override fun View.onItemInflate(
        position: Int,
        item: Room,
        viewHolder: DLViewHolder
    ) {


        // The avatar URL uses the room's avatar, or an empty string when null, plus the signed-in
        // user's updateTime rather than any room field, defaulting to 0. The radius of 9999 far
        // exceeds the image size, so a square avatar is drawn as a circle.
        Glide.with(this)
            .load(OssUtil.buildSmallAvatarUrl(item.avatar ?: "", nooy.userInfo.updateTime ?: 0L))
            .placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(9999))
            .into(findViewById<ImageView>(R.id.roomAvatarIv))

        findViewById<TextView>(R.id.roomNameTv).text = item.name
        findViewById<TextView>(R.id.roomDescTv).text = item.description

        // 加密状态显示
        if (item.secret == true) {
            // Rows are recycled, so every branch sets the view state explicitly; otherwise an icon
            // from an earlier room could stay visible.
            findViewById<ImageView>(R.id.roomLockIv).setVisible()
        } else {
            findViewById<ImageView>(R.id.roomLockIv).setGone()
        }

        // 房间规则：类型与条件（2 为时间赛，其余为字数赛）
        findViewById<TextView>(R.id.roomTypeTv).text =
            if (item.type == 2) "时间赛" else "字数赛"
        // For example, value 30 with type 2 gives "30分钟", and value 500 with type 1 gives "500字".
        findViewById<TextView>(R.id.roomConditionTv).text = item.value?.toString() +
                if (item.type == 2) "分钟" else "字"

        // 标签
        val tag = item.tag
        // apply returns the TextView itself, so the tag text is assigned even when the view is
        // hidden.
        findViewById<TextView>(R.id.roomTagTv).apply {
            if (tag.isNullOrEmpty()) {
                setGone()
            } else {
                setVisible()
            }
        }.text = item.tag

        // 房间号
        findViewById<TextView>(R.id.roomNoTv).text = "No.${item.id}"

        // 参赛人数 / 房间人数
        findViewById<TextView>(R.id.roomPeopleNumTv).text = "${item.num ?: 0}/${item.size ?: 0}"

        // 房间状态：1 等待中，2 对战中，其余为已结束
        when (item.status) {
            1 -> {
                findViewById<TextView>(R.id.roomStatusTv).text = "等待中"
                // Only waiting rooms get the panel tint; in-progress and ended rooms share the
                // activity background tint.
                findViewById<ConstraintLayout>(R.id.itemRoomRoot).backgroundTintList = ColorStateList.valueOf(colorSkinCompat(
                    R.color.panelBackground
                ))
            }
            2 -> {
                findViewById<TextView>(R.id.roomStatusTv).text = "对战中"
                findViewById<ConstraintLayout>(R.id.itemRoomRoot).backgroundTintList = ColorStateList.valueOf(colorSkinCompat(
                    R.color.activityBackground
                ))
            }
            else -> {
                findViewById<TextView>(R.id.roomStatusTv).text = "已结束"
                findViewById<ConstraintLayout>(R.id.itemRoomRoot).backgroundTintList = ColorStateList.valueOf(colorSkinCompat(
                    R.color.activityBackground
                ))
            }
        }

        // 允许对战中参赛
        if (item.allowStartJoin == true && item.num != item.size) {
            // The icon needs the flag and a room that is not full; num 5 with size 5 hides it, and
            // so do two null counts, since null equals null.
            findViewById<ImageView>(R.id.roomStartJoinIv).setVisible()
        } else {
            findViewById<ImageView>(R.id.roomStartJoinIv).setGone()
        }

        // 循环赛
        if (item.loopRoom == true) {
            findViewById<ImageView>(R.id.roomLoopIv).setVisible()
        } else {
            findViewById<ImageView>(R.id.roomLoopIv).setGone()
        }
    }
}
