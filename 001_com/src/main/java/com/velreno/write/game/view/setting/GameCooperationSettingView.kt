/*
 * Builds a form for creating or editing a team room and returns the result as a Room through a
 * callback. Each constructor inflates the layout and wires the handlers. initRoomInfo then fills
 * the inputs from a Room, or puts in a random slogan when there is none, and enables or greys out
 * the inputs according to GameState.isGameSettingDisabled. The confirm handler validates every
 * input and writes it into either the existing Room or a new one. It then passes that Room to the
 * block registered with onConfirm, so onConfirm and initRoomInfo should both run before the user
 * taps confirm.
 */
package com.velreno.write.game.view.setting

import org.jetbrains.anko.clipboardManager
import android.content.ClipData
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.context.showToastMessage
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.game.GameConfig
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.IGameSettingView

/**
 * 拼字布局
 * */
class GameCooperationSettingView : FrameLayout, IGameSettingView {
    /**
     * 是否为创建房间视图： true 创建  false 编辑
     * */
    var isCreateRoom = false
        set(value) {
            // Switches the title, the button text and the room-number row between create and edit
            // wording; it uses findViewById, so it works only after a constructor has inflated the
            // layout.
            field = value
            // 创建房间 不显示房间号
            if (value) {
                confirmButtonText = "立即创建"
                findViewById<TextView>(R.id.titleTv).text = "创建房间"
                findViewById<LinearLayout>(R.id.roomNumberRoot)?.setGone()
            } else {
                confirmButtonText = "保存修改"
                findViewById<TextView>(R.id.titleTv).text = "房间信息"
                findViewById<LinearLayout>(R.id.roomNumberRoot).setVisible()
            }
        }
    override var isSingleMode = false
    var roomInfo: Room? = null
        set(value) {
            field = value
            // Keeps isRoomOwner in step with the room, because the confirm handler reads it to
            // choose its refusal message.
            isRoomOwner = value?.userId == nooy.userInfo.id
        }
    var isCount: Boolean = true
    /**
     * This initializer runs while roomInfo is still null, so the value only becomes meaningful
     * once the roomInfo setter reassigns it.
     */
    var isRoomOwner = roomInfo?.userId == nooy.userInfo.id
    var aimCountText = ""
    var aimTimeText = ""

    /**
     * 设置确认按钮文字
     * */
    var confirmButtonText: String
        get() {
            // Has no backing field; the text lives only in the confirm button, so reads and writes
            // go straight to the view.
            return findViewById<TextView>(R.id.confirmButton).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.confirmButton).text = value
        }

    /**
     * 设置确认回调
     * */
    private var confirmCallback: (IGameSettingView, Room) -> Unit = { _, _ -> }

    /**
     * Reads the current roomInfo and isSingleMode, so initRoomInfo assigns both of them before its
     * first call here.
     */
    private fun isDisabled(): Boolean {
        return GameState.isGameSettingDisabled(roomInfo, isSingleMode)
    }

    /**
     * 绑定回调事件
     * */
    fun bindEvents() {
        findViewById<EditText>(R.id.pkPasswordEt).setOnFocusChangeListener { _, b ->
            if (isCreateRoom) {
            }
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            // The button is never disabled, only recoloured, so taps on a locked room still reach
            // this check; a non-owner is told first, then an owner of a room whose status is not
            // 1, and any other locked case returns without a message.
            if (isDisabled()) {
                if (!isRoomOwner) {
                    showToastMessage(context, "只有房主才能修改")
                } else if (roomInfo?.status != 1) {
                    showToastMessage(context, "只有等待中的房间才可以修改")
                }
                return@setOnClickHandler
            }
            val pkPassword = findViewById<EditText>(R.id.pkPasswordEt).text.toString()
            // An edited room shows its password as asterisks; text that mixes asterisks and
            // digits, such as "**12", means the mask was only partly deleted and is rejected,
            // while "******" passes as unchanged.
            if (pkPassword.contains("*") && !"\\*+".toRegex().matches(pkPassword)) {
                showToastMessage(context, "请将原密码删除完毕后再输入新密码")
                return@setOnClickHandler
            }
            // An empty password means no password and all asterisks means unchanged; anything else
            // must have exactly four characters, so "123" is rejected and "1234" is accepted.
            if (pkPassword.isNotEmpty() && pkPassword.length != 4 && !"\\*+".toRegex().matches(pkPassword)) {
                showToastMessage(this, "密码必须为4位数")
                return@setOnClickHandler
            }
            // With an existing room its own config object is edited in place, so mode is already
            // set to 2 on it even if a later check returns early.
            val config = roomInfo?.config ?: GameConfig()
            // 所有房间都是组队模式
            config.mode = 2
            // 单词数
            val count = findViewById<EditText>(R.id.countEt).text.toString().toIntOrNull()
            // 时间
            val time = findViewById<EditText>(R.id.timeEt).text.toString().toIntOrNull()
            // toIntOrNull yields null for empty or non-numeric text such as "" or "abc", and
            // either case stops the save here.
            if (count == null) {
                showToastMessage(this, "人均字数不能为空")
                return@setOnClickHandler
            }
            if (time == null) {
                showToastMessage(this, "时间不能为空")
                return@setOnClickHandler
            }
            config.targetCount = count
            config.targetTime = time

            // The return inside run leaves the whole click handler, not just the elvis branch.
            val maxSize = findViewById<EditText>(R.id.maxPlayerNumEt).text.toString().toIntOrNull()
                    ?: run {
                showToastMessage(this, "最多人数不能为空")
                return@setOnClickHandler
            }
            // The range is inclusive, so 2 and 16 are accepted and 1 or 17 are rejected.
            if (maxSize !in 2..16) {
                showToastMessage(this, "最多人数只能在2-16之间")
                return@setOnClickHandler
            }
            val slogan = findViewById<EditText>(R.id.gameSloganEt).text.toString()
            if (slogan.isEmpty()) {
                showToastMessage(this, "比赛描述不能为空")
                return@setOnClickHandler
            }
            roomInfo.let {
                if (it == null) {
                    // Create path: secret is true for any non-empty input, and input made only of
                    // asterisks is stored as a null password.
                    confirmCallback(
                            this,
                            Room(
                                    mode = 2,
                                    secret = pkPassword.isNotEmpty(),
                                    size = maxSize,
                                    description = slogan,
                                    config = config,
                                    password = if ("\\*+".toRegex().matches(pkPassword)) {
                                        null
                                    } else {
                                        pkPassword
                                    },
                                    loopRoom = findViewById<CheckBox>(R.id.loopCb).isChecked,
                                    allowStartJoin = findViewById<CheckBox>(R.id.allowStartJoinCb).isChecked
                            )
                    )
                } else {
                    // Edit path: the same Room instance passed to initRoomInfo is changed field by
                    // field and then handed to the callback, so the caller's object already
                    // carries the new values.
                    it.config = config
                    it.size = maxSize
                    it.description = slogan
                    it.mode = 2
                    it.password = if ("\\*+".toRegex().matches(pkPassword)) {
                        null
                    } else {
                        pkPassword
                    }
                    // As on the create path, an unchanged mask gives a null password but secret
                    // stays true because the text is not empty.
                    it.secret = pkPassword.isNotEmpty()
                    it.loopRoom = findViewById<CheckBox>(R.id.loopCb).isChecked
                    it.allowStartJoin = findViewById<CheckBox>(R.id.allowStartJoinCb).isChecked
                    confirmCallback(this, it)
                }
            }
        }
        findViewById<ImageView>(R.id.copyRoomNumber).setOnClickHandler {
            // Copies the room id as text; a room without an id produces a clip with null text.
            val clipData = ClipData.newPlainText("拼字房间号", roomInfo?.id?.toString())
            context.clipboardManager.setPrimaryClip(clipData)
            showToastMessage(context, "房间号已成功复制到剪切板！")
        }
        findViewById<ImageView>(R.id.otherSettingInfoIv).setOnClickHandler {
            // Purely informational; the dialog's single button only dismisses it.
            NooyDialog.showMessage(
                    context,
                    title = "关于其它设置",
                    message = R.string.pkRoomInfo,
                    leftBnTip = "知道了",
                    onLeftClick = { d -> d.dismiss() }
            )
        }
        findViewById<LinearLayout>(R.id.gameInfoRoot)?.setOnClickHandler {
            NooyDialog.showMessage(
                    context,
                    "玩法介绍",
                    R.string.gameCooperationDesc,
                    "确定",
                    { it.dismiss() }
            )
        }
    }

    /**
     * Each constructor must inflate before bindEvents, because the handlers are attached to views
     * that findViewById looks up in that layout.
     */
    constructor(context: Context) : super(context) {
        setContentLayout(this, R.layout.view_game_cooperation_setting)
        bindEvents()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(this, R.layout.view_game_cooperation_setting)
        bindEvents()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setContentLayout(this, R.layout.view_game_cooperation_setting)
        bindEvents()
    }

    /**
     * 用于恢复数据
     * */
    override fun initRoomInfo(roomInfo: Room?, isSingleMode: Boolean) {
        // The order matters: isSingleMode and roomInfo must be set before isDisabled is called,
        // and the roomInfo setter also refreshes isRoomOwner.
        this.isSingleMode = isSingleMode
        isCreateRoom = roomInfo == null
        this.roomInfo = roomInfo
        // The locked-room tip is shown only when editing is blocked; otherwise the tip view is
        // hidden.
        if (isDisabled()) {
            findViewById<TextView>(R.id.modeTipTv).setText(R.string.modifyRoomInfoDisabledTipMultiPlayer)
        } else {
            findViewById<TextView>(R.id.modeTipTv).setGone()
        }
        if (roomInfo == null) {
            // Create mode fills only the slogan and returns early, so every other input keeps its
            // layout defaults.
            val randomSlogan = PK_SLOGAN_ARRAY.random()
            // 设置随机口号
            findViewById<EditText>(R.id.gameSloganEt).setText(randomSlogan)
            return
        }
        findViewById<LinearLayout>(R.id.roomNumberRoot).setVisible()
        findViewById<TextView>(R.id.roomNumberTv)?.text = roomInfo.id?.toString()
        if (!isDisabled()) {
            // Editable room: every input is turned on and the confirm button gets the primary
            // colours.
            listOf(
                    findViewById<EditText>(R.id.countEt),
                    findViewById<EditText>(R.id.timeEt),
                    findViewById<EditText>(R.id.maxPlayerNumEt),
                    findViewById<EditText>(R.id.gameSloganEt),
                    findViewById<EditText>(R.id.pkPasswordEt),
                    findViewById<CheckBox>(R.id.allowStartJoinCb),
                    findViewById<CheckBox>(R.id.loopCb)
            ).forEach { et ->
                et.isEnabled = true
            }
            findViewById<TextView>(R.id.modeTipTv)?.setGone()
            findViewById<TextView>(R.id.confirmButton).backgroundTintList =
                    ColorStateList.valueOf(colorSkinCompat(context, R.color.colorPrimary))
            findViewById<TextView>(R.id.confirmButton).setTextColor(
                    ColorStateList.valueOf(
                            colorSkinCompat(
                                    context,
                                    R.color.panelBackground
                            )
                    )
            )

        } else {
            // Locked room: the inputs lose focus, are disabled and shown in the secondary text
            // colour, while the confirm button is only recoloured so that it can still explain the
            // refusal.
            listOf(
                    findViewById<EditText>(R.id.countEt),
                    findViewById<EditText>(R.id.timeEt),
                    findViewById<EditText>(R.id.maxPlayerNumEt),
                    findViewById<EditText>(R.id.gameSloganEt),
                    findViewById<EditText>(R.id.pkPasswordEt),
                    findViewById<CheckBox>(R.id.allowStartJoinCb),
                    findViewById<CheckBox>(R.id.loopCb)
            ).forEach { et ->
                et.clearFocus()
                et.isEnabled = false
                et.setTextColor(colorSkinCompat(et.context, R.color.subTextColor))
            }
            // 设置禁用颜色
            findViewById<TextView>(R.id.confirmButton).backgroundTintList =
                    ColorStateList.valueOf(colorSkinCompat(context, R.color.activityBackground))
            findViewById<TextView>(R.id.confirmButton).setTextColor(
                    ColorStateList.valueOf(
                            colorSkinCompat(
                                    context,
                                    R.color.colorDisabled
                            )
                    )
            )
            findViewById<TextView>(R.id.modeTipTv).setVisible()
            findViewById<TextView>(R.id.modeTipTv)?.setText(R.string.modifyRoomInfoDisabledTipMultiPlayer)
        }
        // Missing config or target values leave the inputs empty rather than showing "null".
        findViewById<EditText>(R.id.countEt).setText(roomInfo.config?.targetCount?.toString() ?: "")
        findViewById<EditText>(R.id.timeEt)
                .setText(roomInfo.config?.targetTime?.toString() ?: "")
        findViewById<EditText>(R.id.maxPlayerNumEt)
                .setText(roomInfo.size?.toString())
        findViewById<EditText>(R.id.gameSloganEt).setText(roomInfo.description)
        // Secret rooms show six asterisks as a mask; the confirm handler treats that exact
        // all-asterisk text as "keep the password".
        if (roomInfo.secret == true) {
            findViewById<EditText>(R.id.pkPasswordEt).setText(
                    if (roomInfo.secret == true) {
                        "******"
                    } else {
                        ""
                    }
            )
            findViewById<EditText>(R.id.pkPasswordEt).hint = "4位数密码"
        }
        // A null flag is shown as unchecked.
        findViewById<CheckBox>(R.id.allowStartJoinCb).isChecked = roomInfo.allowStartJoin ?: false
        findViewById<CheckBox>(R.id.loopCb).isChecked = roomInfo.loopRoom ?: false
    }

    /**
     * Exposes the create/edit state that initRoomInfo sets from whether a Room was passed in.
     */
    override val isCreate: Boolean
        get() = isCreateRoom

    /**
     * Replaces any earlier block, so only the most recently registered callback receives the
     * confirmed Room; until one is set, confirming does nothing.
     */
    override fun onConfirm(block: (IGameSettingView, Room) -> Unit) {
        confirmCallback = block
    }

    companion object {
        /**
         * initRoomInfo draws one of these at random as the default description when a new room is
         * created.
         */
        val PK_SLOGAN_ARRAY =
                arrayOf("何以解忧，唯有码字。", "来呀，码字呀。", "兄弟齐心，其利断金！", "咕咕咕？？？", "少年出招吧，我让你三个字~")
    }
}
