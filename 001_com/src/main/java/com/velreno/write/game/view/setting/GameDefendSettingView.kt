/*
 * The settings panel for defend mode, mode 3. Values are typed into free-text fields rather than
 * picked from server lists. initRoomInfo sets the mode flags, title and button text, and fills the
 * fields from an existing room. confirm validates the input, writes it into the room's config or a
 * new one, and passes the Room to the callback registered through onConfirm.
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
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.IGameSettingView

/**
 * 守卫城池设置：守城字数与时间（前一半时间布防，之后守城）。
 */
class GameDefendSettingView : FrameLayout, IGameSettingView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override var isSingleMode = false
    var isCreateRoom = true
    override val isCreate: Boolean
        get() = isCreateRoom
    var roomInfo: Room? = null

    private var confirmCallback: (IGameSettingView, Room) -> Unit = { _, _ -> }

    init {
        setContentLayout(R.layout.view_game_defend_setting)
        findViewById<LinearLayout>(R.id.gameInfoRoot).setOnClickHandler {
            NooyDialog.showMessage(context, "玩法介绍", R.string.gameDefendDesc, "确定", { it.dismiss() })
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler { confirm() }
    }

    private fun isDisabled() = GameState.isGameSettingDisabled(roomInfo, isSingleMode)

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
        findViewById<TextView>(R.id.titleTv).text = if (isCreateRoom) "守卫城池" else "房间信息"
        findViewById<TextView>(R.id.confirmButton).text = when {
            isDisabled() -> "游戏进行中"
            isSingleMode -> "开始守城"
            isCreateRoom -> "立即创建"
            else -> "保存修改"
        }
        if (roomInfo == null) return
        // A missing config or field leaves the box empty.
        findViewById<EditText>(R.id.countEt).setText(roomInfo.config?.targetCount?.toString() ?: "")
        findViewById<EditText>(R.id.timeEt).setText(roomInfo.config?.targetTime?.toString() ?: "")
        findViewById<EditText>(R.id.maxPlayerNumEt).setText(roomInfo.size?.toString())
    }

    private fun confirm() {
        // Status 2 gives the in-game message; any other reason for disabling gives the owner-only
        // message.
        if (isDisabled()) {
            showToastMessage(if (roomInfo?.status == 2) "游戏进行中，不能修改" else "只有房主才能修改")
            return
        }
        val count = findViewById<EditText>(R.id.countEt).text.toString().toIntOrNull()
        // Zero, negative and non-numeric counts are rejected.
        if (count == null || count <= 0) {
            showToastMessage("守城字数不能为空")
            return
        }
        val time = findViewById<EditText>(R.id.timeEt).text.toString().toIntOrNull()
        // The range is inclusive in minutes: 2 and 240 are accepted, while 1 and 241 are rejected.
        if (time == null || time !in 2..240) {
            showToastMessage("时间只能在2-240分钟之间")
            return
        }
        // Single mode fixes size at 1 and skips the range check; multiplayer requires 2..16
        // inclusive.
        val size = if (isSingleMode) 1 else findViewById<EditText>(R.id.maxPlayerNumEt).text.toString().toIntOrNull()
        if (size == null) {
            showToastMessage("最多人数不能为空")
            return
        }
        if (!isSingleMode && size !in 2..16) {
            showToastMessage("最多人数只能在2-16之间")
            return
        }
        // When editing, the existing config and Room are changed in place; otherwise new objects
        // are built.
        val config = roomInfo?.config ?: GameConfig()
        config.mode = 3
        config.type = 1
        config.targetCount = count
        config.targetTime = time
        // Level count is fixed at 3 for this mode, whatever the user entered.
        config.levelNum = 3
        val room = roomInfo?.apply {
            this.config = config
            this.size = size
        } ?: Room(mode = 3, size = size, config = config, description = "守卫城池")
        confirmCallback(this, room)
    }

    override fun onConfirm(block: (IGameSettingView, Room) -> Unit) {
        confirmCallback = block
    }
}
