/*
 * The settings panel for challenge mode, mode 4. The user picks a word count, then a time offered
 * for that count, then a stage level offered for that count and time, all from server data. The
 * setters chain their resets: a new count clears the time, and a new time clears stageLevel.
 * Setting a count starts loadTimeList when that count is not cached. timeMap and stageMap cache
 * results per count, restoreStageLevel re-selects the room's saved level once data arrives, and
 * confirm validates before passing a Room to the onConfirm callback.
 */
package com.velreno.write.game.view.setting

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.entity.game.GameConfig
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.StageLevel
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.IGameSettingView

/**
 * 闯关设置：选择字数、时间和关卡分配（服务器给出的关卡）。
 */
class GameChallengeSettingView : FrameLayout, IGameSettingView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override var isSingleMode = false
    var isCreateRoom = true
    override val isCreate: Boolean
        get() = isCreateRoom
    var roomInfo: Room? = null

    /**
     * The count options come from loadStageCountList; this stays empty until that load finishes,
     * and also if it fails.
     */
    var countList: List<Int> = emptyList()
    /**
     * Maps a count to the times offered for it.
     */
    val timeMap = HashMap<Int, List<Int>>()
    /**
     * Maps a count to a time, and the time to the stage levels offered for that pair.
     */
    val stageMap = HashMap<Int, HashMap<Int, List<StageLevel>>>()
    /**
     * While a time load is running, the count setter will not start another one. A different count
     * chosen during that load is not fetched until count is set again.
     */
    var isGettingCountData = false
    var isGettingTimeData = false

    var count = 0
        set(value) {
            // The old value is compared before assignment. For example, going from 500 to 1000
            // resets time, which in turn clears stageLevel, while setting the same value keeps
            // both.
            if (field != value) time = 0
            field = value
            findViewById<TextView>(R.id.countTv).text = if (value == 0) "请选择" else "${value}字"
            // Loads only for a nonzero count that is not yet cached and only when no time load is
            // in flight.
            if (value != 0 && timeMap[value] == null && !isGettingTimeData) loadTimeList(value)
        }

    var time = 0
        set(value) {
            // A new time clears stageLevel, because levels are offered per count and time pair.
            if (field != value) stageLevel = null
            field = value
            findViewById<TextView>(R.id.timeTv).text = if (value == 0) "请选择" else "${value}分钟"
        }

    var stageLevel: StageLevel? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.distributionTv).text =
                value?.let { "${it.description}（共${it.levelNum}关）" } ?: "请选择"
        }

    /**
     * A no-op until onConfirm replaces it.
     */
    private var confirmCallback: (IGameSettingView, Room) -> Unit = { _, _ -> }

    init {
        setContentLayout(R.layout.view_game_challenge_setting)
        findViewById<NooyContainer>(R.id.countContainer).setOnClickHandler(CountClickHandler(this))
        findViewById<NooyContainer>(R.id.timeContainer).setOnClickHandler(TimeClickHandler(this))
        findViewById<NooyContainer>(R.id.distributionContainer).setOnClickHandler(DistributionClickHandler(this))
        findViewById<LinearLayout>(R.id.gameInfoRoot).setOnClickHandler {
            NooyDialog.showMessage(context, "玩法介绍", R.string.gameChallengeDesc, "确定", { it.dismiss() })
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler { confirm() }
        loadStageCountList()
    }

    fun loadStageCountList() {
        isGettingCountData = true
        asyncUi {
            try {
                countList = gameService.getStageCountList().data ?: emptyList()
            } catch (e: Exception) {
                HttpErrorHandler.handleError(context, e)
            }
            // Outside the try, so the flag is cleared after either success or failure.
            isGettingCountData = false
        }
    }

    /**
     * 取该字数下的时间，以及每个时间的关卡分配。
     */
    fun loadTimeList(count: Int) {
        isGettingTimeData = true
        asyncUi {
            try {
                // Level lists are requested one time value at a time, so three times mean four
                // requests in total. Any failure stores nothing for this count, and a later set of
                // the same count retries.
                val times = gameService.getStageTimeListOfCount(count).data ?: emptyList()
                val levels = HashMap<Int, List<StageLevel>>()
                times.forEach { levels[it] = gameService.getStageLevelList(count, it).data ?: emptyList() }
                stageMap[count] = levels
                timeMap[count] = times
                // Runs after both caches are filled, so restoreStageLevel can find the level list.
                restoreStageLevel()
            } catch (e: Exception) {
                HttpErrorHandler.handleError(context, e)
            }
            isGettingTimeData = false
        }
    }

    private fun isDisabled() = GameState.isGameSettingDisabled(roomInfo, isSingleMode)

    private fun restoreStageLevel() {
        val config = roomInfo?.config ?: return
        // Restores only when no level is chosen and count and time still match the room config, so
        // a selection the user has changed is never overwritten. A null targetCount or targetTime
        // never matches.
        if (stageLevel == null && count == config.targetCount && time == config.targetTime) {
            stageLevel = stageMap[count]?.get(time)?.find { it.id == config.stageLevelId }
        }
    }

    override fun initRoomInfo(roomInfo: Room?, isSingleMode: Boolean) {
        this.isSingleMode = isSingleMode
        // A null room means a new room is being created.
        isCreateRoom = roomInfo == null
        this.roomInfo = roomInfo
        if (isSingleMode) {
            findViewById<LinearLayout>(R.id.maxPlayerNumRoot).setGone()
        } else {
            findViewById<LinearLayout>(R.id.maxPlayerNumRoot).setVisible()
        }
        findViewById<TextView>(R.id.titleTv).text = if (isCreateRoom) "闯关" else "房间信息"
        findViewById<TextView>(R.id.confirmButton).text = when {
            isDisabled() -> "游戏进行中"
            isSingleMode -> "开始闯关"
            isCreateRoom -> "立即创建"
            else -> "保存修改"
        }
        // On the create path, the choices keep their current values.
        if (roomInfo == null) return
        roomInfo.config?.let { config ->
            count = config.targetCount ?: 0
            time = config.targetTime ?: 0
            restoreStageLevel()
            // These writes come after restoreStageLevel, so the distribution label shows only the
            // saved level count even when a level was just restored. A restore that completes
            // later inside loadTimeList replaces it with the description form.
            findViewById<TextView>(R.id.countTv).text = "${config.targetCount}字"
            findViewById<TextView>(R.id.timeTv).text = "${config.targetTime}分钟"
            findViewById<TextView>(R.id.distributionTv).text = "共${config.levelNum}关"
        }
        findViewById<EditText>(R.id.maxPlayerNumEt).setText(roomInfo.size?.toString())
    }

    private fun confirm() {
        if (isDisabled()) {
            // Status 2 gives the in-game message; any other reason for disabling gives the
            // owner-only message.
            showToastMessage(if (roomInfo?.status == 2) "游戏进行中，不能修改" else "只有房主才能修改")
            return
        }
        val stage = stageLevel
        if (count == 0 || time == 0 || stage == null) {
            showToastMessage("请先选择字数、时间和关卡分配")
            return
        }
        // Single mode fixes size at 1 and skips the range check. In multiplayer the size must be
        // in 2..16 inclusive, so 17 is rejected.
        val size = if (isSingleMode) 1 else findViewById<EditText>(R.id.maxPlayerNumEt).text.toString().toIntOrNull()
        if (size == null) {
            showToastMessage("最多人数不能为空")
            return
        }
        if (!isSingleMode && size !in 2..16) {
            showToastMessage("最多人数只能在2-16之间")
            return
        }
        // When editing, the existing room's config and the Room object itself are changed in
        // place. The target values come from the chosen stage, not from the count and time fields.
        val config = roomInfo?.config ?: GameConfig()
        config.mode = 4
        config.type = 1
        config.targetCount = stage.targetCount
        config.targetTime = stage.targetTime
        config.levelNum = stage.levelNum
        config.stageLevelId = stage.id
        val room = roomInfo?.apply {
            this.config = config
            this.size = size
        } ?: Room(mode = 4, size = size, config = config, description = stage.description)
        confirmCallback(this, room)
    }

    override fun onConfirm(block: (IGameSettingView, Room) -> Unit) {
        confirmCallback = block
    }
}
