/*
 * Shows the room's players as rows with avatar, name, a status tag and a kick button. The row at
 * position 0 is always treated as the room owner. Every other row gets a ready, not-ready or
 * viewer tag based on readyStatus and role. The isHomeOwner flag, together with GameState.roomInfo
 * status, decides whether kick buttons appear, and tapping one passes the player id to
 * GameEventsEmitter.dispatchKickUser.
 */
package com.velreno.write.game.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.game.GameEventsEmitter
import com.velreno.write.game.state.GameState
import org.jetbrains.anko.textColor

class AdapterGamePlayer(context: Context) : DLRecyclerAdapter<GameUserVo>(context) {

    var isHomeOwner = false
        set(value) {
            field = value
            // Redraws every row, because each row's kick button visibility depends on this flag.
            this.notifyDataSetChanged()
        }

    override fun getView(viewType: Int): Any {
        return R.layout.item_pk_room_player
    }

    override fun View.onItemInflate(position: Int, item: GameUserVo, viewHolder: DLViewHolder) {
        val root = this
        // A missing id is looked up as 0. If no user is found, the fallback name below uses the
        // raw id.
        val user = UserInfoManager.getUserInfo(item.id ?: 0,false)
        Glide.with(root).load(OssUtil.buildSmallAvatarUrl(user?.avatarUrl ?: "", false)).placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(9999)).into(root.findViewById<ImageView>(R.id.avatarIv))
        root.findViewById<TextView>(R.id.playerName).text = user?.name ?: "用户${item.id}"
        //准备状态设置-----------------------------------------------------------------------------------
        root.findViewById<TextView>(R.id.prepareTag).text = if (position == 0) {
            "房主"
        } else {
            // This first text is overwritten below for position 0 and for roles 1 and 2. It
            // remains only for a non-owner row with some other role value, for example role 3 with
            // readyStatus 1.
            if (item.readyStatus == 1) "已准备" else "未准备"
        }
        // Position decides the owner tag, not the item's fields. The tag gets the warning tint,
        // and -1 as an ARGB color int is opaque white text.
        if (position == 0) {
            root.findViewById<TextView>(R.id.prepareTag).text = "房　主"
            root.findViewById<TextView>(R.id.prepareTag).backgroundTintList = ColorStateList.valueOf(root.colorSkinCompat(R.color.colorWarning))
            root.findViewById<TextView>(R.id.prepareTag).textColor = -1
        } else {
            //准备状态
            if (item.readyStatus == 1 && item.role == 1) {
                root.findViewById<TextView>(R.id.prepareTag).text = "已准备"
                root.findViewById<TextView>(R.id.prepareTag).backgroundTintList = ColorStateList.valueOf(root.colorSkinCompat(R.color.colorPrimary))
                root.findViewById<TextView>(R.id.prepareTag).textColor = -1
            } else if (item.role == 1) {
                root.findViewById<TextView>(R.id.prepareTag).text = "未准备"
                root.findViewById<TextView>(R.id.prepareTag).backgroundTintList = ColorStateList.valueOf(root.colorSkinCompat(R.color.colorSilent))
                root.findViewById<TextView>(R.id.prepareTag).textColor = root.colorSkinCompat(R.color.mainTextColor)
            } else if (item.role == 2) {
                // The viewer tag uses the same primary tint and white text as the ready tag.
                root.findViewById<TextView>(R.id.prepareTag).text = "观　众"
                root.findViewById<TextView>(R.id.prepareTag).backgroundTintList = ColorStateList.valueOf(root.colorSkinCompat(R.color.colorPrimary))
                root.findViewById<TextView>(R.id.prepareTag).textColor = -1
            }
        }


        //如果等待房主踢人--------------------------------------------------------------------------------
        if (isHomeOwner) {
            // The owner's own row never gets a kick button.
            if (position == 0) {
                root.findViewById<ImageView>(R.id.closeIv).setGone()
            } else {
                // Kicking is offered only while the room status is 1. A null roomInfo also hides
                // the button.
                if (GameState.roomInfo?.status == 1) {
                    root.findViewById<ImageView>(R.id.closeIv).setVisible()
                } else {
                    root.findViewById<ImageView>(R.id.closeIv).setGone()
                }
            }
        } else {
            // Players who are not the owner never see kick buttons.
            root.findViewById<ImageView>(R.id.closeIv).setGone()
        }
        // The handler is set again on every bind, even when the button is hidden, so a reused row
        // always kicks its current item. A null id makes the tap do nothing.
        root.findViewById<ImageView>(R.id.closeIv).setOnClickHandler {
            //踢出玩家
            item.id?.let {
                GameEventsEmitter.dispatchKickUser(it)
            }
        }
    }
}
