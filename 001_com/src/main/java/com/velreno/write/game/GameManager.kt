package com.velreno.write.game

import android.app.Activity
import app.context.showToastMessage
import com.velreno.write.MyApplication
import com.velreno.write.app
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.game.state.GameState

object GameManager {

    val application: MyApplication
        get() = app

    val currentActivity: Activity?
        get() = app.curActivity

    var roomId: Int
        get() = GameState.roomId
        set(value) {
            GameState.roomId = value
        }

    var roomInfo: Room?
        get() = GameState.roomInfo
        set(value) {
            GameState.roomInfo = value
        }

    val playerList: ArrayList<GameUserVo>
        get() = GameState.playerList

    fun toast(message: String) {
        application.showToastMessage(message)
    }
}
