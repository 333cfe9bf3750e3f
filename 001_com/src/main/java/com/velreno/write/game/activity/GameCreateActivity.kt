/*
 * Lets the user create a new game room or edit the current one through a settings view chosen by
 * game mode. onCreate picks the mode, builds the matching settings view, adds it to the container
 * with margins, binds its confirm handler and then fills it from GameState.roomInfo. On confirm, a
 * loading dialog covers either a room creation call, which opens GameRoomActivity for the new id
 * and refreshes GameManager, or a modify call. Both paths then close the screen. Router events
 * also close it when a game starts, or when it finishes and the room is not a loop room.
 */
package com.velreno.write.game.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.context.resolveDimen
import app.context.showCustomToast
import com.syvafen.write.im.entity.game.GameProgress
import com.syvafen.write.im.entity.game.GameResult
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.GameManager
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.IGameSettingView
import com.velreno.write.game.view.setting.GameChallengeSettingView
import com.velreno.write.game.view.setting.GameCooperationSettingView
import com.velreno.write.game.view.setting.GameDefendSettingView
import com.velreno.write.game.view.setting.GamePkSettingView
import com.velreno.write.view.toolbar.SimpleToolbar

class GameCreateActivity : BaseActivity() {

    lateinit var gameSettingView: IGameSettingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.register(this)
        setContentView(R.layout.activity_funny_write_create)
        // An existing room decides the mode; otherwise the caller passes it
        val mode = if (GameState.roomInfo == null) intent.getIntExtra("mode", 1) else GameState.roomInfo?.mode ?: 1
        // Mode 1 gives the PK view, 2 cooperation and 3 defend. Any other value, such as 0 or 4,
        // falls to the challenge view. Each branch also sets the toolbar title.
        gameSettingView = when (mode) {
            1 -> {
                findViewById<SimpleToolbar>(R.id.toolbar).setTitle("新建拼字")
                GamePkSettingView(this)
            }
            2 -> {
                findViewById<SimpleToolbar>(R.id.toolbar).setTitle("新建团队协作")
                GameCooperationSettingView(this)
            }
            3 -> {
                findViewById<SimpleToolbar>(R.id.toolbar).setTitle("新建保卫城池")
                GameDefendSettingView(this)
            }
            else -> {
                findViewById<SimpleToolbar>(R.id.toolbar).setTitle("新建闯关")
                GameChallengeSettingView(this)
            }
        }
        val containerView = findViewById<LinearLayout>(R.id.funnyWriteRoot)
        // -1 is MATCH_PARENT for both width and height, and the same horizontal-padding margin is
        // applied to all four sides.
        val layoutParams = LinearLayout.LayoutParams(-1, -1).also {
            val margin = resolveDimen(R.dimen.horizontalPadding).toInt()
            it.setMargins(margin, margin, margin, margin)
        }
        (gameSettingView as View).let {
            containerView.addView(it, layoutParams)
        }
        bindEvents()
        // The room info is null when no room exists, so the view starts empty.
        gameSettingView.initRoomInfo(GameState.roomInfo)
    }

    private fun bindEvents() {
        gameSettingView.onConfirm { view, room ->
            asyncUi {
                val loading = NooyDialog.showLoadingDialog(this@GameCreateActivity, if (view.isCreate) "正在创建房间" else "正在修改")
                if (view.isCreate) {
                    try {
                        // If the response data is null, the `!!` throws. If it is not numeric,
                        // toInt throws. Both are caught below and passed to HttpErrorHandler, so
                        // no room activity is started.
                        val id = gameService.createRoom(room).data!!.toInt()
                        val roomInfo = gameService.roomAndUsers(id).data
                        startActivity(GameRoomActivity::class.java, "id" to id)
                        // The room id is assigned before GameManager.refreshRoomInfo() is called.
                        GameState.roomId = id
                        GameManager.refreshRoomInfo()
                        finish()
                        showCustomToast(this@GameCreateActivity, "创建成功")
                        GameRoomActivity.setRecovery(false)
                        // Only challenge mode copies stageLevel. Other modes leave
                        // GameState.stageLevel unchanged.
                        if (gameSettingView is GameChallengeSettingView) {
                            GameState.stageLevel = (gameSettingView as? GameChallengeSettingView)?.stageLevel
                        }
                    } catch (e: Exception) {
                        HttpErrorHandler.handleError(this@GameCreateActivity, e)
                    }
                } else {
                    try {
                        gameService.modify(room)
                        finish()
                        if (gameSettingView is GameChallengeSettingView) {
                            GameState.stageLevel = (gameSettingView as? GameChallengeSettingView)?.stageLevel
                        }
                        GameRoomActivity.setRecovery(false)
                        showCustomToast(this@GameCreateActivity, "修改成功")
                    } catch (e: Exception) {
                        HttpErrorHandler.handleError(this@GameCreateActivity, e)
                    }
                }
                // Exceptions from both branches are caught above, so the dialog is dismissed after
                // success and after a handled failure.
                loading.dismiss()
            }
        }
    }

    /**
     * These handlers receive events because Router.register(this) runs in onCreate.
     */
    @OnRouteEvent(eventName = "events/game/onStarted")
    fun onGameStarted(roomId: Int, progress: GameProgress) {
        finish()
    }

    @OnRouteEvent(eventName = "events/game/onFinished")
    fun onGameFinish(result: GameResult) {
        // Loop rooms keep this screen open after a game finishes.
        if (GameState.roomInfo?.loopRoom == true) return
        finish()
    }

    override fun onPageBottomPaddingChanged(height: Int) {
        super.onPageBottomPaddingChanged(height)
        // Only bottom padding follows the page inset. The other sides are reset to 0.
        findViewById<LinearLayout>(R.id.funnyWriteRoot).setPadding(0, 0, 0, height)
    }
}
