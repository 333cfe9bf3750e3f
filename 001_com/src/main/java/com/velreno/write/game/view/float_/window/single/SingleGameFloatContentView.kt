/*
 * The floating window body for a single-player game. It shows progress from GameState.gameProgress
 * and offers a give-up button. The progress observer is active only while the view is attached and
 * calls refresh on each change. Giving up asks for confirmation in a dialog on app.curActivity and
 * runs GiveUpDialogAction if confirmed.
 */
package com.velreno.write.game.view.float_.window.single

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.syvafen.write.im.entity.game.GameProgress
import com.velreno.easylivedata.observe
import com.velreno.easylivedata.removeObserver
import com.velreno.write.R
import com.velreno.write.app
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.GiveUpDialogAction
import com.velreno.write.game.state.GameState

/**
 * 单机游戏进行中的悬浮窗内容：本关（本阶段）字数与总字数，可以放弃。
 */
class SingleGameFloatContentView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val progressObserver = Observer<GameProgress?> { refresh() }

    init {
        setContentLayout(R.layout.view_single_game_float_content)
        findViewById<TextView>(R.id.giveUpTv).setOnClickHandler {
            // With no current activity, the tap does nothing.
            val activity = app.curActivity ?: return@setOnClickHandler
            NooyDialog.showMessage(
                activity, "放弃游戏", "放弃后本局记为失败，确定放弃吗？",
                "继续游戏", { it.dismiss() }, "放弃", GiveUpDialogAction(activity)
            )
        }
    }

    fun refresh() {
        // Before any progress exists, the labels keep whatever text they already have.
        val progress = GameState.gameProgress ?: return
        // Mode 3 shows the remaining city health as totalCount minus loseCount; for example, 50
        // written and 12 lost shows 38. Other modes show the stage count against the target.
        findViewById<TextView>(R.id.stageCountTv).text =
            if (GameState.roomInfo?.mode == 3) "城池血量：${progress.totalCount - progress.loseCount}"
            else "本关：${progress.stageCount}/${progress.targetCount}字"
        findViewById<TextView>(R.id.totalCountTv).text = "共写了${progress.totalCount}字"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        GameState::gameProgress.observe(progressObserver)
        refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        GameState::gameProgress.removeObserver(progressObserver)
    }
}
