/*
 * Runs the single-player modes on the device. Mode 4, the challenge, splits a level's word and
 * time targets into equal stages. Mode 3, defend, has a build phase followed by a defence phase in
 * which written words drain away over time. The start methods reset the records and state, then
 * save. handlePutData and syncRoomData advance the progress from word counts and elapsed time,
 * then publish and save it. finish sets room status 3 and hands the result to onGameFinished1,
 * which uploads the records and deletes storeFile. Status 2 marks a running game, and only such
 * games are written to or restored from storeFile.
 */
package com.velreno.write.game

import com.syvafen.write.im.entity.game.GameProgress
import com.syvafen.write.im.entity.game.GamePushData
import com.syvafen.write.im.entity.game.GamePutData
import com.syvafen.write.im.entity.game.GameResult
import com.syvafen.write.im.entity.game.GameSyncData
import com.velreno.easylivedata.observe
import com.velreno.write.app
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.game.DefendRecord
import com.velreno.write.common.entity.game.GameProgressStoreEntity
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.StageLevel
import com.velreno.write.common.entity.game.StageRecord
import com.velreno.write.common.network.retrofit.getGameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.game.state.GameState
import java.io.File
import kotlin.math.max

/**
 * 单机游戏在本地进行：闯关分关计时计字，守卫城池先布防后守城；结果交给服务器记录。
 */
object GameHandler {

    /**
     * These three are delegated through observe to the matching GameState properties.
     */
    var roomInfo: Room? by observe(GameState::roomInfo)
    var gameProgress: GameProgress? by observe(GameState::gameProgress)
    var stageLevel: StageLevel? by observe(GameState::stageLevel)

    var storeEntity = GameProgressStoreEntity()
    val storeFile: File
        get() = File(DataPaths.GAME_PROGRESS_PATH)
    val stageRecords = arrayListOf<StageRecord>()
    val defendRecords = arrayListOf<DefendRecord>()
    var saving = false

    // 守城时上次扣血的时间
    var lastCheckBloodTime = 0L

    fun handleChallengeStart(room: Room, stageLevel: StageLevel) {
        // levelNum is at least 1, and the targets are split evenly per stage with the remainder
        // dropped. For example, 3000 words and 90 minutes over 3 levels give 1000 words and 30
        // minutes per stage.
        val levelNum = max(stageLevel.levelNum ?: 1, 1)
        this.stageLevel = stageLevel
        stageRecords.clear()
        start(room, GameProgress().apply {
            targetCount = (stageLevel.targetCount ?: 0) / levelNum
            targetTime = (stageLevel.targetTime ?: 0) / levelNum
        })
    }

    fun handleDefendStart(room: Room) {
        defendRecords.clear()
        start(room, GameProgress().apply {
            targetCount = room.config?.targetCount ?: 0
            targetTime = room.config?.targetTime ?: 0
        })
    }

    private fun start(room: Room, progress: GameProgress) {
        // Status 2 marks the game as running; syncRoomData and finish act only on that status.
        room.status = 2
        progress.stageStartTime = System.currentTimeMillis()
        GameState.myCount = 0
        GameState.roomId = room.id ?: 0
        gameProgress = progress
        roomInfo = room
        save()
        GameEventsEmitter.dispatchOnGameStarted(GameState.roomId, progress)
    }

    /**
     * 输入后的字数：[data].num 是本局写下的总字数。
     */
    fun handlePutData(data: GamePutData) {
        val room = roomInfo ?: return
        val progress = gameProgress ?: return
        progress.totalCount = data.num
        when (room.mode) {
            4 -> {
                // The stage count is the total minus the words already credited to finished
                // stages. For example, a total of 2300 after stages of 1000 and 1100 gives 200.
                progress.stageCount = data.num - stageRecords.sumOf { it.count ?: 0 }
                if (progress.stageCount >= progress.targetCount) {
                    stageRecords += StageRecord(null, room.id, nooy.userInfo.id, progress.stageIndex, progress.stageCount, 1)
                    // The level count comes from stageLevel, then the room config, then 1;
                    // reaching it after this stage wins the game.
                    if (progress.stageIndex + 1 >= (stageLevel?.levelNum ?: room.config?.levelNum ?: 1)) {
                        finish(true)
                        return
                    }
                    progress.stageIndex += 1
                    progress.stageCount = 0
                    progress.stageStartTime = System.currentTimeMillis()
                }
            }
            3 -> {
                // During the build phase the stage count follows the total. It freezes at the
                // switch, so defence words are the total minus it.
                if (progress.stageIndex == 0) progress.stageCount = data.num
                if (progress.stageIndex == 1 && progress.totalCount >= progress.targetCount) {
                    defendRecords += defendRecord(progress.totalCount - progress.stageCount)
                    finish(true)
                    return
                }
            }
        }
        publish(progress)
    }

    /**
     * 定时检查：闯关超时失败；守卫城池布防时间到了开始守城，守城时按时间扣血。
     */
    fun syncRoomData() {
        val room = roomInfo?.takeIf { it.status == 2 } ?: return
        val progress = gameProgress ?: return
        val now = System.currentTimeMillis()
        when (room.mode) {
            // targetTime is in minutes per stage. For example, 30 gives 1,800,000 ms; running past
            // it fails the stage through giveUp.
            4 -> if (now >= progress.stageStartTime + progress.targetTime * 60_000L) {
                giveUp()
                return
            }
            3 -> {
                // Each phase lasts half of targetTime. For example, 20 minutes gives 600,000 ms.
                val half = progress.targetTime * 30_000L
                if (progress.stageIndex == 0 && now >= progress.stageStartTime + half) {
                    defendRecords += defendRecord(progress.stageCount)
                    progress.stageIndex = 1
                    progress.stageStartTime = now
                    lastCheckBloodTime = now
                } else if (progress.stageIndex == 1) {
                    // 每分钟流失的血量：守城时间内写够守城字数正好不亏
                    val minutes = (now - lastCheckBloodTime) / 60_000L
                    if (minutes > 0) {
                        // The loss per minute is targetCount / (targetTime / 2). For example, 600
                        // words over 20 minutes lose 60 a minute, so 3 elapsed minutes add 180.
                        progress.loseCount += (minutes * progress.targetCount / max(progress.targetTime / 2, 1)).toInt()
                        // Only whole minutes are consumed, so leftover seconds count toward the
                        // next check.
                        lastCheckBloodTime += minutes * 60_000L
                    }
                    // Defence ends when the loss reaches the total or the phase time runs out; it
                    // succeeds only if the total reached targetCount.
                    if (progress.totalCount - progress.loseCount <= 0 || now >= progress.stageStartTime + half) {
                        defendRecords += defendRecord(progress.totalCount - progress.stageCount)
                        finish(progress.totalCount >= progress.targetCount)
                        return
                    }
                }
            }
        }
        publish(progress)
    }

    /**
     * 本关（本阶段）未完成而结束：记下这一关写的字数，记为失败。
     */
    fun giveUp() {
        val room = roomInfo ?: return
        val progress = gameProgress ?: return
        if (room.mode == 4) {
            stageRecords += StageRecord(null, room.id, nooy.userInfo.id, progress.stageIndex, progress.stageCount, 1)
        } else {
            defendRecords += defendRecord(if (progress.stageIndex == 0) progress.stageCount else progress.totalCount - progress.stageCount)
        }
        finish(false)
    }

    /**
     * 启动时找回未完成的单机游戏。
     */
    fun checkStoredGameProgress() {
        // Nothing is restored when there is no save or a game is already loaded.
        if (!storeFile.exists() || roomInfo != null) return
        val entity = try {
            gson.fromJson(storeFile.readText(), GameProgressStoreEntity::class.java)
        } catch (e: Exception) {
            null
        }
        val room = entity?.roomInfo
        val progress = entity?.gameProgress
        // An unreadable or incomplete save, or one for a game that is not running, is deleted.
        if (room == null || progress == null || room.status != 2) {
            storeFile.delete()
            return
        }
        storeEntity = entity
        stageLevel = entity.stageLevel
        stageRecords.clear()
        stageRecords += entity.stageRecords ?: emptyList()
        defendRecords.clear()
        defendRecords += entity.defendRecords ?: emptyList()
        lastCheckBloodTime = entity.lastCheckBloodTime
        // The own count is restored from the saved total, where a fresh start sets 0.
        GameState.myCount = progress.totalCount
        GameState.roomId = room.id ?: 0
        gameProgress = progress
        roomInfo = room
        GameEventsEmitter.dispatchOnGameStarted(GameState.roomId, progress)
    }

    private fun defendRecord(count: Int) =
        DefendRecord(null, roomInfo?.id, nooy.userInfo.id, count, 1, System.currentTimeMillis())

    private fun publish(progress: GameProgress) {
        gameProgress = progress
        GameEventsEmitter.dispatchOnGameProgressChange(progress)
        GameEventsEmitter.dispatchOnGameDataUpdated(GameSyncData().apply {
            roomId = roomInfo?.id
            // Your own entry carries the total count in both count fields.
            list = listOf(GamePushData(nooy.userInfo.id, progress.totalCount, progress.totalCount, 1))
        })
        save()
    }

    private fun save() {
        roomInfo?.let { saveGameProgress1(it) }
    }

    private fun finish(success: Boolean) {
        val room = roomInfo ?: return
        // Only a running room is finished, so a second call returns here.
        if (room.status != 2) return
        // 结束后不再计字、不再计时
        room.status = 3
        val result = GameResult().apply {
            roomId = room.id
            mode = room.mode
            this.success = success
        }
        asyncUi {
            onGameFinished1(result)
            GameManager.giveUpSingleDialog?.dismiss()
            GameManager.giveUpSingleDialog = null
        }
    }
}

suspend fun onGameFinished1(gameResult: GameResult) {
    // Without a room or room id, nothing is uploaded, stored or dispatched.
    val roomInfo = GameHandler.roomInfo ?: return
    val roomId = roomInfo.id ?: return
    // Upload errors are handled here so the result is still stored and dispatched.
    try {
        if (gameResult.mode == 4) {
            getGameService().pushStageRecord(roomId, gameResult.success == true, GameHandler.stageRecords)
        } else if (gameResult.mode == 3) {
            getGameService().pushDefendRecord(roomId, gameResult.success == true, GameHandler.defendRecords)
        }
    } catch (e: Exception) {
        HttpErrorHandler.handleError(app, e)
    }
    GameState.gameResult = gameResult
    // Reassigning the room runs the delegated setter again, now with status 3.
    GameHandler.roomInfo = GameHandler.roomInfo
    // Deleting the save keeps checkStoredGameProgress from restoring a finished game.
    GameHandler.storeFile.delete()
    GameEventsEmitter.dispatchOnGameFinished(gameResult)
}

fun saveGameProgress1(roomInfo: Room) {
    GameHandler.saving = true
    // storeEntity is filled even when the status check below skips writing it.
    GameHandler.storeEntity.gameProgress = GameHandler.gameProgress
    GameHandler.storeEntity.roomInfo = roomInfo
    // Only modes 4 and 3 are stored; other modes return before writing anything.
    when (roomInfo.mode) {
        4 -> {
            GameHandler.storeEntity.stageLevel = GameHandler.stageLevel
            GameHandler.storeEntity.stageRecords = GameHandler.stageRecords
        }

        3 -> {
            GameHandler.storeEntity.lastCheckBloodTime = GameHandler.lastCheckBloodTime
            GameHandler.storeEntity.defendRecords = GameHandler.defendRecords
        }
        else -> return
    }
    if (roomInfo.status != 2) {
        // 只有状态为 2 的房间才写入存档
        return
    }
    // Creates the parent directory so writeText does not fail on first save.
    GameHandler.storeFile.parentFile?.mkdirs()
    // The whole entity is written as JSON, the form checkStoredGameProgress reads back.
    GameHandler.storeFile.writeText(gson.toJson(GameHandler.storeEntity))
    GameHandler.saving = false
}
