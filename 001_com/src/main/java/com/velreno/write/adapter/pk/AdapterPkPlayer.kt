/*
 * Binds each player in a pk room to a row with avatar, name, a status tag and a kick button. The
 * row at position 0 is always shown as the room owner, whatever its readyStatus. Every other row
 * shows ready or not ready from readyStatus. The kick button appears only when `isHomeOwner` is
 * true and the row is not at position 0. Tapping it sends a router event carrying the player's id.
 * Setting `isHomeOwner` rebinds every row, so the button visibility always follows the current
 * owner state.
 */
package com.velreno.write.adapter.pk

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.entity.pk.PkPlayer
import com.velreno.write.common.utils.OssUtil
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.colorSkinCompat

import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible


/**
 * 用户在拼字时，组队界面中显示参加比赛用户的列表。
 */
class AdapterPkPlayer(context: Context) : DLRecyclerAdapter<PkPlayer>(context) {

    override fun getView(viewType: Int): Any {
        return R.layout.item_pk_room_player
    }

    override fun View.onItemInflate(position: Int, item: PkPlayer, viewHolder: DLViewHolder) {
        // A null id is looked up as 0.
        val userInfo = UserInfoManager.getUserInfo(item.id?: 0, false)
        Glide.with(this)
            .load(OssUtil.buildSmallAvatarUrl(userInfo?.avatarUrl?: "", false))
            .placeholder(R.drawable.ic_default_avatar)
            .transform(RoundedCorners(9999))
            .into(findViewById<ImageView>(R.id.avatarIv))

        findViewById<TextView>(R.id.playerName).text = userInfo?.name?: "用户${item.id}"

        findViewById<TextView>(R.id.prepareTag).text = if (position == 0) {
            "房主"
        } else {
            when (item.readyStatus) {
                1 -> "已准备"
                else -> "未准备"
            }
        }

        // The owner tag gets the warning tint and white text. The owner label puts a full-width
        // space between its two characters.
        if (position == 0) {
            findViewById<TextView>(R.id.prepareTag).text = "房　主"
            findViewById<TextView>(R.id.prepareTag).backgroundTintList = ColorStateList.valueOf(colorSkinCompat(R.color.colorWarning))
            findViewById<TextView>(R.id.prepareTag).setTextColor(Color.WHITE)
        } else {
            // Only readyStatus 1 counts as ready and gets the primary tint with white text. Any
            // other value, including null, gets the silent tint with the main text color.
            when (item.readyStatus) {
                1 -> {
                    // ready
                    findViewById<TextView>(R.id.prepareTag).text = "已准备"
                    findViewById<TextView>(R.id.prepareTag).backgroundTintList = ColorStateList.valueOf(colorSkinCompat(R.color.colorPrimary))
                    findViewById<TextView>(R.id.prepareTag).setTextColor(Color.WHITE)
                }
                else -> {
                    // unready
                    findViewById<TextView>(R.id.prepareTag).text = "未准备"
                    findViewById<TextView>(R.id.prepareTag).backgroundTintList = ColorStateList.valueOf(colorSkinCompat(R.color.colorSilent))
                    findViewById<TextView>(R.id.prepareTag).setTextColor(colorSkinCompat(R.color.mainTextColor))
                }
            }
        }

        // Rows are recycled, so both branches must set the visibility. Otherwise a hidden or shown
        // state from a previous item would carry over.
        if (isHomeOwner && position != 0) {
            // 房主可以踢人
            findViewById<ImageView>(R.id.closeIv).setVisible()
        } else {
            findViewById<ImageView>(R.id.closeIv).setGone()
        }

        // The handler is attached on every bind, even when the button is hidden. It passes item.id
        // as the event data, which may be null.
        findViewById<ImageView>(R.id.closeIv).setOnClickHandler {
            Router.dispatchEvent("event/pk/kick", data = item.id)
        }
    }

    /**
     * The setter calls notifyDataSetChanged, so every row rebinds and re-evaluates the kick button
     * as soon as ownership changes.
     */
    var isHomeOwner = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
}
