/*
 * Shows a list of GamePushData entries as rows with each user's name, avatar, a count and a role
 * icon, and shows a text-only empty view while the list is empty. DLRecyclerAdapter calls getView
 * for the row layout, getEmptyView when there are no items, and onItemInflate once per row. Names
 * and avatars come from UserInfoManager, looked up by each entry's userId.
 */
package com.velreno.write.game.view.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.view.setGone
import app.view.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.syvafen.write.im.entity.game.GamePushData
import com.velreno.write.R
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.view.project.EmptyView
import org.jetbrains.anko.dimen

class AdapterGameData(context: Context) : DLRecyclerAdapter<GamePushData>(context) {

    var type = 1

    //空页面显示文本
    var emptyTip = "正在加载数据..."
        set(value) {
            field = value
            // Only redraw when the list is empty, because the tip text appears only in the empty
            // view; with rows present, the new text is used the next time the empty view is built.
            if (list.isEmpty()) {
                notifyDataSetChanged()
            }
        }

    init {
        // Lets the base adapter use getEmptyView whenever the list has no items.
        this.showEmptyView = true
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_funny_write_player_data
    }

    //空页面样式
    override fun getEmptyView(): Any {
        // A new EmptyView is built on each call and reads emptyTip at that moment, which is why
        // the emptyTip setter has to trigger a redraw.
        return EmptyView(context).also {
            it.setEmptyTip(this.emptyTip)
            it.hideEmptyButton()
            it.emptyTipView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.context.dimen(R.dimen.smallTextSize).toFloat())
            it.hideEmptyIcon()
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setEmptyTipColor(it.colorSkinCompat(R.color.mainTextColor))
        }
    }

    override fun View.onItemInflate(position: Int, item: GamePushData, viewHolder: DLViewHolder) {
        val root = this
        // A missing userId is looked up as -1. An unknown user falls back to a label built from
        // the raw id, which reads "null" when userId is null.
        val user = UserInfoManager.getUserInfo(item.userId ?: -1)
        // Stores the bound entry on the name view so code that holds the view can get the entry
        // back.
        root.findViewById<TextView>(R.id.playerNameTv).tag = item
        root.findViewById<TextView>(R.id.playerNameTv).text = user?.name ?: "用户:${item.userId}"
        // The count is shown with a fixed unit suffix.
        root.findViewById<TextView>(R.id.playerValueTv).text = "${item.num}字"

        //头像
        Glide.with(root).load(OssUtil.buildSmallAvatarUrl(user?.avatarUrl ?: "", false)).placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(9999)).into(root.findViewById<ImageView>(R.id.avatarIv))

        // Role 1 hides the icon and role 2 shows the viewer icon. Any other role value leaves the
        // icon as the reused row last set it.
        if (item.role == 1) {
            root.findViewById<ImageView>(R.id.userRoleIcon).setGone()
        } else if (item.role == 2) {
            root.findViewById<ImageView>(R.id.userRoleIcon).setVisible()
            root.findViewById<ImageView>(R.id.userRoleIcon).setImageResource(R.drawable.ic_game_user_role_viewer)
        }
    }
}
