/*
 * Holds the state of the current room and game for the whole app. Most properties are liveData
 * delegates, so screens observe them and redraw. roomRecoveryStatus, stageLevel, gameInfoMap and
 * recentMessageList are plain fields that notify no one. remainCount and remainTime are worked out
 * from the room, its progress and the synced data each time they are read. clearState resets
 * everything except isPlayerOnly and gameInfoMap.
 */
package com.velreno.write.game.state

import android.util.SparseArray
import com.syvafen.write.im.entity.game.GameProgress
import com.syvafen.write.im.entity.game.GameResult
import com.syvafen.write.im.entity.game.GameSyncData
import com.syvafen.write.im.entity.game.RecoveryStatus
import com.velreno.easylivedata.LiveDataDelegates.liveData
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.entity.game.GameInfo
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.StageLevel
import com.velreno.write.common.entity.game.vo.GameUserVo

object GameState {

    var roomId: Int by liveData(0)

    var roomInfo: Room? by liveData(null)

    /**
     * A val, so the list object never changes; it is changed in place, and
     * GameManager.refreshPlayers re-sets the delegate so observers fire.
     */
    val playerList: ArrayList<GameUserVo> by liveData(arrayListOf())

    var gameProgress: GameProgress? by liveData(null)

    var gameSyncData: GameSyncData? by liveData(null)

    var gameResult: GameResult? by liveData(null)

    var roomRecoveryStatus: RecoveryStatus? = null

    var stageLevel: StageLevel? = null

    var myCount: Int by liveData(0)

    var isPlayerOnly: Boolean by liveData(false)

    // 各模式的门票价格，key 为模式
    var gameInfoMap: SparseArray<GameInfo>? = null

    val recentMessageList = arrayListOf<ChatRecordEntity>()

    /**
     * 离目标还差的字数：拼字看自己的字数，团队协作看全队的字数，其余看本关的字数。
     */
    val remainCount: Int
        get() {
            val room = roomInfo ?: return 0
            // The progress target comes first, then the room config, then 0.
            val target = gameProgress?.targetCount ?: room.config?.targetCount ?: 0
            return when (room.mode) {
                // For example, target 1000 with myCount 300 leaves 700; once the target is passed
                // the result goes negative.
                1 -> target - myCount
                2 -> {
                    // Only entries with role 1 count. For example, target 500 with two such
                    // players at 200 and 350 gives 1000 − 550 = 450.
                    val players = gameSyncData?.list?.filter { it.role == 1 } ?: emptyList()
                    target * players.size - players.sumOf { it.num }
                }
                else -> target - (gameProgress?.stageCount ?: 0)
            }
        }

    /**
     * 本局（本关）剩余的分钟数。
     */
    val remainTime: Long
        get() {
            val progress = gameProgress ?: return 0
            // A positive progress targetTime comes first, otherwise the room config, otherwise 0.
            val target = if (progress.targetTime > 0) progress.targetTime else roomInfo?.config?.targetTime ?: 0
            // Elapsed milliseconds are divided down to whole minutes. For example, a 30-minute
            // target started 12.5 minutes ago gives 30 − 12 = 18, and the value goes negative once
            // time runs out.
            return target - (System.currentTimeMillis() - progress.stageStartTime) / 60000
        }

    // 单机模式的房间人数固定为1
    fun isInSingleMode() = roomInfo?.size == 1

    /**
     * Both conditions fail when there is no room, so with no room this is false.
     */
    fun isRoomOwner() = roomInfo != null && roomInfo?.userId == nooy.userInfo.id

    /**
     * Checks the room passed in, not GameState.roomInfo. No room means settings are enabled and a
     * game in progress means they are disabled; otherwise in single mode anyone may edit, and in a
     * room only its owner may.
     */
    fun isGameSettingDisabled(roomInfo: Room?, isSingleMode: Boolean): Boolean {
        if (roomInfo == null) return false
        if (roomInfo.status == 2) return true
        return !isSingleMode && roomInfo.userId != nooy.userInfo.id
    }

    fun clearRecentMessage() {
        recentMessageList.clear()
    }

    fun clearState() {
        roomInfo = null
        roomId = 0
        playerList.clear()
        gameProgress = null
        gameSyncData = null
        gameResult = null
        roomRecoveryStatus = null
        stageLevel = null
        myCount = 0
        clearRecentMessage()
    }
}
