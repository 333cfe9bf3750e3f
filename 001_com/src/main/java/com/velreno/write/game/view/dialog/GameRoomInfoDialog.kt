/*
 * Shows a dialog with a game room's number, player list and target settings, and lets the user
 * close it or enter the room. The constructor registers the dialog with Router, fills the room
 * info and player list, then styles the mode and target views and wires the buttons. The player
 * list loads asynchronously, either from the room's own playerList or from gameService. Every
 * dismissal, including the one triggered by the "event/pk/onStart" route event, destroys the
 * dialog's router registration.
 */
package com.velreno.write.game.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showCustomToast
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.syvafen.write.im.entity.game.GamePushData
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.vo.RoomAndUsers
import com.velreno.write.common.entity.game.vo.RoomVo
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.game.GameManager
import com.velreno.write.game.GameUtils
import com.velreno.write.game.view.adapter.AdapterGameData

/**
 * The room is fixed at construction; every view update reads it, and it is never refetched.
 */
class GameRoomInfoDialog(context: Context, val room: RoomVo) : Dialog(context, R.style.NooyDialogStyle) {
    val adapterPkRank: AdapterGameData by lazy { AdapterGameData(context) }

    init {
        // Registration must come before any dismiss(), because dismiss() destroys it even when the
        // id check fails straight away.
        Router.register(this)
        setContentView(R.layout.dialog_pk_room_info)
        if (room.id == null) {
            showCustomToast(context, "房间id不正确")
            // After this early dismiss, refreshRoomAim() and bindEvents() below still run on the
            // dismissed dialog's views.
            dismiss()
        } else {
            initRoomInfo()
            findViewById<RecyclerView>(R.id.pkPlayerList).adapter = adapterPkRank
            findViewById<RecyclerView>(R.id.pkPlayerList).layoutManager = LinearLayoutManager(context)
        }
        refreshRoomAim()
        bindEvents()
    }

    fun bindEvents() {
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            dismiss()
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            dismiss()
        }
        findViewById<TextView>(R.id.enterRoomTv).setOnClickHandler {
            GameManager.doEnterRoom(context, room)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Pairs with Router.register in init, so the route event no longer reaches this dialog
        // once it is closed.
        RouteCore.destroyObject(this)
    }

    fun initRoomInfo() {
        findViewById<TextView>(R.id.roomNumberTv).text = "房间号：${room.id}"
        loadRoomPlayerList()
        // Entry is offered when the room is not full and is waiting, or allows joining after start.
        if (room.size != room.num && (room.status == 1 || room.allowStartJoin == true)) {
            findViewById<TextView>(R.id.enterRoomTv).setVisible()
        } else {
            findViewById<TextView>(R.id.enterRoomTv).setGone()
        }
        // The tip appears only when joining happens after the start, meaning status is not 1 but
        // allowStartJoin is true.
        if (room.status != 1 && room.allowStartJoin == true) {
            findViewById<TextView>(R.id.startJoinTip).setVisible()
        } else {
            findViewById<TextView>(R.id.startJoinTip).setGone()
        }
    }

    fun loadRoomPlayerList() {
        asyncUi {
            try {
                // Users bundled in the room skip the network call. Otherwise room.id is non-null
                // here, because init only reaches this path after its id check.
                val data = if (room.playerList != null) {
                    RoomAndUsers(room, room.playerList!!)
                } else {
                    gameService.roomAndUsers(room.id!!).data
                }
                if (data == null) {
                    showCustomToast(context, "数据获取失败")
                    return@asyncUi
                }
                adapterPkRank.setItems(data.users?.map {
                    // Missing num or total counts show as 0.
                    GamePushData(it.id, it.num ?: 0, it.total ?: 0, it.role)
                } ?: emptyList())
                // Null user ids become -1. The adapter redraws once the user info arrives, so
                // names can fill in after the rows appear.
                UserInfoManager.getUserInfo(data.users?.map { it.id ?: -1 } ?: emptyList(), true) {
                    adapterPkRank.notifyDataSetChanged()
                }
                // The loading overlay is hidden only on success. On a null result or an exception
                // it stays visible.
                findViewById<LinearLayout>(R.id.loadingRoot).setGone()
            } catch (e: Exception) {
                HttpErrorHandler.handleError(context, e)
            }
        }
    }

    @OnRouteEvent(eventName = "event/pk/onStart")
    fun onPkStart() {
        // When a match starts, any IllegalArgumentException thrown by dismiss() is ignored.
        try {
            dismiss()
        } catch (e: IllegalArgumentException) {
        }
    }

    fun refreshRoomAim() {
        // Reads the same room through its Room type, and the local shadows the field.
        val room: Room = this.room
        // Without a config, every style and target view keeps its layout state.
        val config = room.config ?: return
        val mode = room.mode ?: -1
        val colorId = GameUtils.getGameModeColor(mode)
        val typeName = GameUtils.getGameModeName(mode)
        findViewById<LinearLayout>(R.id.gameTypeContainer).backgroundTintList =
            ColorStateList.valueOf(ColorUtils.setAlphaComponent(colorId, 30))
        findViewById<ImageView>(R.id.gameTypeIv).setColorFilter(colorId)
        findViewById<TextView>(R.id.gameTypeTv).setTextColor(colorId)

        findViewById<ImageView>(R.id.aimTimeIv).setImageResource(R.drawable.ic_time)
        // Config mode 1 shows either the count target or the time target, depending on the type
        if (room.config?.mode == 1) {
            if (room.config?.type != 1) {
                findViewById<ImageView>(R.id.aimCountIv).setGone()
                findViewById<TextView>(R.id.aimCountTv).setGone()
                findViewById<ImageView>(R.id.aimTimeIv).setVisible()
                findViewById<TextView>(R.id.aimTimeTv).setVisible()
            } else {
                findViewById<ImageView>(R.id.aimCountIv).setVisible()
                findViewById<TextView>(R.id.aimCountTv).setVisible()
                findViewById<ImageView>(R.id.aimTimeIv).setGone()
                findViewById<TextView>(R.id.aimTimeTv).setGone()
            }
        } else {
            findViewById<ImageView>(R.id.aimCountIv).setVisible()
            findViewById<TextView>(R.id.aimCountTv).setVisible()
            findViewById<ImageView>(R.id.aimTimeIv).setVisible()
            findViewById<TextView>(R.id.aimTimeTv).setVisible()
        }
        findViewById<TextView>(R.id.gameTypeTv).text = typeName
        findViewById<TextView>(R.id.aimCountTv).text = when (mode) {
            2 -> "${config.targetCount}字/人"
            // For example, levelNum 3 and targetCount 500 produce "3关共500字".
            4 -> "${config.levelNum}关共${config.targetCount}字"
            else -> "${config.targetCount}字"
        }
        // Config mode 3 displays half of targetTime, with null counted as 0. For example, 30 shows
        // as 15分钟.
        findViewById<TextView>(R.id.aimTimeTv).text = "${
            if (config.mode == 3) {
                (config.targetTime ?: 0) / 2
            } else config.targetTime
        }分钟"
    }
}
