/*
 * The floating window body for a multiplayer room. It switches between two lists based on
 * GameState.roomInfo status: at status 2 it shows per-player data from gameSyncData, and otherwise
 * it shows the player list. Three observers, on roomInfo, playerList and gameSyncData, all call
 * refresh, so any change rebuilds whichever list is visible. The observers are added on attach and
 * removed on detach.
 */
package com.velreno.write.game.view.float_.window

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import app.view.setGone
import app.view.setVisible
import com.syvafen.write.im.entity.game.GameSyncData
import com.velreno.easylivedata.observe
import com.velreno.easylivedata.removeObserver
import com.velreno.write.R
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.adapter.AdapterFloatPlayerDataList
import com.velreno.write.game.view.adapter.AdapterFloatUserList

/**
 * 多人房间的悬浮窗内容：等待时列出玩家和准备状态，游戏中列出各人的字数。
 */
class FunnyWriteFloatPkContentView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val adapterUserList = AdapterFloatUserList(context)
    val adapterPlayerData = AdapterFloatPlayerDataList(context)

    private val roomObserver = Observer<Room?> { refresh() }
    private val playerObserver = Observer<ArrayList<GameUserVo>> { refresh() }
    private val dataObserver = Observer<GameSyncData?> { refresh() }

    init {
        setContentLayout(R.layout.view_funny_write_float_pk_content)
        findViewById<RecyclerView>(R.id.floatUserList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterUserList
        }
        findViewById<RecyclerView>(R.id.floatPlayerDataList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterPlayerData
        }
    }

    fun refresh() {
        // A null room or any status other than 2 takes the waiting branch.
        if (GameState.roomInfo?.status == 2) {
            findViewById<RecyclerView>(R.id.floatUserList).setGone()
            findViewById<RecyclerView>(R.id.floatPlayerDataList).setVisible()
            // Players are ordered by num, highest first; for example, counts 5, 12 and 8 show as
            // 12, 8, 5. A null sync list or a null inner list shows an empty list.
            adapterPlayerData.setItems(GameState.gameSyncData?.list?.sortedByDescending { it.num } ?: emptyList())
        } else {
            findViewById<RecyclerView>(R.id.floatPlayerDataList).setGone()
            findViewById<RecyclerView>(R.id.floatUserList).setVisible()
            // A new ArrayList is passed, so later changes to GameState.playerList do not alter the
            // collection handed to the adapter.
            adapterUserList.setItems(ArrayList(GameState.playerList))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        GameState::roomInfo.observe(roomObserver)
        GameState::playerList.observe(playerObserver)
        GameState::gameSyncData.observe(dataObserver)
        // Refreshes right after registering, so the visible list matches the current state before
        // any change arrives.
        refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        GameState::roomInfo.removeObserver(roomObserver)
        GameState::playerList.removeObserver(playerObserver)
        GameState::gameSyncData.removeObserver(dataObserver)
    }
}
