/*
 * Shows the settings of a PK room and lets the user create a new room or edit an existing one.
 * initRoomInfo must be called with the room, or null to create, before the panel is used. It sets
 * the mode, title, enabled state and field values, while the constructors only inflate the layout,
 * build the two type tabs and bind the listeners. Switching tabs goes through setTypeCount, which
 * swaps one shared value field between a target count and a target time. Confirm validates the
 * fields, writes them into the existing Room or a new one, and hands that room to the callback
 * registered through onConfirm.
 */
package com.velreno.write.game.view.setting

import android.content.ClipData
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.velreno.write.R
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.game.GameConfig
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.ShadowLayout
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.IGameSettingView
import app.context.showCustomToast
import app.view.setGone
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showToastMessage
import app.context.showToastMessage
import app.view.setVisible
import app.filter.CollectionWrapper
import org.jetbrains.anko.clipboardManager
import org.jetbrains.anko.dip
import skin.support.SkinCompatManager
import skin.support.observe.SkinObservable
import skin.support.observe.SkinObserver

class GamePkSettingView : ShadowLayout, IGameSettingView, SkinObserver {
    override var isSingleMode = false

    /**
     * Create mode relabels the confirm button and title and hides the room-number row; edit mode
     * shows the row again. The setter touches views, so it may only be assigned after the layout
     * is inflated.
     */
    var isCreateRoom = false
        set(value) {
            field = value
            if (value) {
                confirmButtonText = "立即创建"
                findViewById<TextView>(R.id.titleTv).text = "创建房间"
                findViewById<LinearLayout>(R.id.roomNumberRoot).setGone()
            } else {
                confirmButtonText = "保存修改"
                findViewById<TextView>(R.id.titleTv).text = "房间信息"
                findViewById<LinearLayout>(R.id.roomNumberRoot).setVisible()
            }
        }
    /**
     * Read afresh on each access, so it follows the current roomInfo and isSingleMode;
     * initRoomInfo therefore assigns both before testing it.
     */
    private val isDisabled
        get() = GameState.isGameSettingDisabled(roomInfo, isSingleMode)
    /**
     * Assigning a room also recomputes isRoomOwner by comparing the room's userId with the
     * logged-in user's id; a null room compares null with that id.
     */
    var roomInfo: Room? = null
        set(value) {
            field = value
            isRoomOwner = roomInfo?.userId == nooy.userInfo.id
        }
    /**
     * Order matters: isSingleMode and roomInfo are set before isDisabled is read. A null room
     * means create mode, where only the slogan field is filled, with a random entry from
     * PK_SLOGAN_ARRAY. Otherwise the type tab, enabled state, colours and all field values come
     * from the room.
     */
    override fun initRoomInfo(room: Room?, singleMode: Boolean) {
        isSingleMode = singleMode
        isCreateRoom = (room == null)
        roomInfo = room
        if (isDisabled) {
            findViewById<TextView>(R.id.modeTipTv).setText(R.string.modifyRoomInfoDisabledTipMultiPlayer)
        } else {
            findViewById<TextView>(R.id.modeTipTv).setGone()
        }
        if (room == null) {
            findViewById<EditText>(R.id.pkSloganEt).setText(PK_SLOGAN_ARRAY.random())
            return
        }
        // Config type 2 selects tab 1 (time); any other value, including a null config, selects
        // tab 0 (count), matching the position == 0 test in the tab listener.
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).currentTab = when (room.config?.type) {
            2 -> 1
            else -> 0
        }
        // Runs before the value field is filled below, so isCount already matches the room when
        // choosing between targetCount and targetTime.
        setTypeCount(room.config?.type != 2)
        findViewById<LinearLayout>(R.id.roomNumberRoot).setVisible()
        findViewById<TextView>(R.id.roomNumberTv).text = room.id?.toString()
        // Editable case: the six inputs are enabled and the confirm button gets the primary colour
        // with panel-background text.
        if (!isDisabled) {
            val views = arrayOf<TextView>(
                findViewById<EditText>(R.id.pkValueEt),
                findViewById<EditText>(R.id.maxPlayerNumEt),
                findViewById<EditText>(R.id.pkSloganEt),
                findViewById<EditText>(R.id.pkPasswordEt),
                findViewById<CheckBox>(R.id.allowStartJoinCb),
                findViewById<CheckBox>(R.id.loopCb)
            )
            val results = ArrayList<Unit>()
            for (view in views) {
                view.isEnabled = true
                results.add(Unit)
            }
            CollectionWrapper(results, 0)
            findViewById<TextView>(R.id.confirmButton).backgroundTintList =
                ColorStateList.valueOf(context.colorSkinCompat(R.color.colorPrimary))
            findViewById<TextView>(R.id.confirmButton).setTextColor(
                ColorStateList.valueOf(
                    context.colorSkinCompat(
                        R.color.panelBackground
                    )
                )
            )
        } else {
            // Read-only case: each input loses focus, is disabled and greyed, and the type tabs
            // are disabled. The confirm button takes the disabled colours, but its clicks are
            // still handled and answered with a toast.
            val views = arrayOf<TextView>(
                findViewById<EditText>(R.id.pkValueEt),
                findViewById<EditText>(R.id.maxPlayerNumEt),
                findViewById<EditText>(R.id.pkSloganEt),
                findViewById<EditText>(R.id.pkPasswordEt),
                findViewById<CheckBox>(R.id.allowStartJoinCb),
                findViewById<CheckBox>(R.id.loopCb)
            )
            val results = ArrayList<Unit>()
            for (view in views) {
                view.clearFocus()
                view.isEnabled = false
                view.setTextColor(view.context.colorSkinCompat(R.color.subTextColor))
                results.add(Unit)
            }
            CollectionWrapper(results, 0)
            findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).isEnabled = false
            findViewById<TextView>(R.id.confirmButton).backgroundTintList =
                ColorStateList.valueOf(context.colorSkinCompat(R.color.activityBackground))
            findViewById<TextView>(R.id.confirmButton).setTextColor(
                ColorStateList.valueOf(
                    context.colorSkinCompat(
                        R.color.colorDisabled
                    )
                )
            )
        }
        // A missing config or value leaves the field empty.
        findViewById<EditText>(R.id.pkValueEt).setText(
            (if (isCount) room.config?.targetCount else room.config?.targetTime)?.toString() ?: ""
        )
        findViewById<EditText>(R.id.maxPlayerNumEt).setText(room.size?.toString())
        findViewById<EditText>(R.id.pkSloganEt).setText(room.description)
        // A secret room shows an asterisk placeholder instead of a password; the confirm handler
        // reads any all-asterisk text as keeping the saved password.
        if (room.secret == true) {
            findViewById<EditText>(R.id.pkPasswordEt).setText(if (room.secret == true) "******" else "")
            findViewById<EditText>(R.id.pkPasswordEt).hint = "4位数密码"
        }
        findViewById<CheckBox>(R.id.allowStartJoinCb).isChecked = room.allowStartJoin == true
        findViewById<CheckBox>(R.id.loopCb).isChecked = room.loopRoom == true
    }

    /**
     * Does nothing until a callback is registered through onConfirm(block).
     */
    private var onConfirm: (IGameSettingView, Room) -> Unit = { _, _ -> }
    /**
     * True while the value field holds a target count, false for a target time; only setTypeCount
     * changes it, and it starts on count to match tab 0.
     */
    var isCount: Boolean = true
    /**
     * Only a starting value; the roomInfo setter recomputes it each time a room is assigned. The
     * confirm handler uses it to pick the toast that explains a refused edit.
     */
    var isRoomOwner = roomInfo?.userId == nooy.userInfo.id

    override val isCreate: Boolean
        get() = isCreateRoom
    /**
     * No backing field: the text lives on the confirm button itself.
     */
    var confirmButtonText: String
        get() = findViewById<TextView>(R.id.confirmButton).text.toString()
        set(value) {
            findViewById<TextView>(R.id.confirmButton).text = value
        }

    /**
     * Uses findViewById on the inflated layout, so each constructor calls it after
     * setContentLayout.
     */
    fun bindEvents() {
        // Asterisks stand for the saved password: cleared on focus, put back when left empty
        findViewById<EditText>(R.id.pkPasswordEt).setOnFocusChangeListener { _, hasFocus ->
            if (isCreateRoom) return@setOnFocusChangeListener
            val pwdEt = findViewById<EditText>(R.id.pkPasswordEt)
            if (hasFocus) {
                val textValue = pwdEt.text.toString()
                if (Regex("\\*+").matches(textValue)) {
                    pwdEt.setText("")
                    return@setOnFocusChangeListener
                }
            }
            // When the field is left empty, the placeholder returns only for a secret room.
            // Clearing without typing therefore still keeps the saved password on confirm.
            if (!hasFocus && pwdEt.text.isEmpty()) pwdEt.setText(
                if (roomInfo?.secret == true) "***********" else ""
            )
        }

        // Tab 0 is the count race and tab 1 the time race, in the order the constructors pass the
        // tab data.
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setTypeCount(position == 0)
            }

            override fun onTabReselect(position: Int) = Unit
        })
        // Checks run in a fixed order and stop at the first failure with a toast: disabled state,
        // password form, target value, player count, slogan. onConfirm runs only after all of them
        // pass.
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            // A non-owner is told that only the owner may edit. An owner whose room status is not
            // 1 is told that only waiting rooms can be edited. Any other disabled case returns
            // without a toast.
            if (isDisabled) {
                if (!isRoomOwner) {
                    context.showCustomToast("只有房主才能修改")
                } else if (roomInfo?.status != 1) {
                    context.showCustomToast("只有等待中的房间才可以修改")
                }
                return@setOnClickHandler
            }
            val textValue = findViewById<EditText>(R.id.pkPasswordEt).text.toString()
            // Catches a partly edited placeholder such as **12, which is neither the saved
            // password nor a clean new one.
            if (textValue.contains("*") && !textValue.matches(Regex("\\*+"))) {
                context.showCustomToast("请将原密码删除完毕后再输入新密码")
                return@setOnClickHandler
            }
            // A non-empty password must be exactly 4 characters, and its characters are not
            // checked. An empty field is accepted and means no password; the all-asterisk
            // placeholder keeps the saved one.
            if (textValue.isNotEmpty() && textValue.length != 4 && !textValue.matches(Regex("\\*+"))) {
                showToastMessage("密码必须为4位数")
                return@setOnClickHandler
            }
            // The mode is fixed at 1 and written both into the config and, below, into the room.
            val mode = 1
            // For an existing room this is the room's own config object, so the type and target
            // set here stay on it even if a later check stops the confirm.
            val config = roomInfo?.config ?: GameConfig()
            config.mode = mode
            // Blank or non-numeric text gives null and aborts with a toast for count or time; only
            // parseability is checked. For example, 3000 in count mode sets type 1 and targetCount
            // 3000, and 60 in time mode sets type 2 and targetTime 60.
            findViewById<EditText>(R.id.pkValueEt).text.toString().toIntOrNull().let {
                if (it == null) {
                    if (isCount) showToastMessage("目标字数不能为空")
                    else showToastMessage("目标时间不能为空")
                    return@setOnClickHandler
                }
                if (!isCount) {
                    config.type = 2
                    config.targetTime = it
                } else {
                    config.type = 1
                    config.targetCount = it
                }
            }
            // Blank or non-numeric text shows a toast and falls through without confirming. A
            // number outside 2..16, such as 1 or 17, aborts with the range toast.
            findViewById<EditText>(R.id.maxPlayerNumEt).text.toString().toIntOrNull().let {
                if (it == null) showToastMessage("最多人数不能为空")
                else {
                    if (it !in 2..16) {
                        showToastMessage("最多人数只能在2-16之间")
                        return@setOnClickHandler
                    }
                    val slogan = findViewById<EditText>(R.id.pkSloganEt).text.toString()
                    if (slogan.isEmpty()) {
                        showToastMessage("比赛描述不能为空")
                        return@setOnClickHandler
                    }
                    // An existing room is edited in place and that same instance is passed to the
                    // callback; otherwise a new Room is built from the same values.
                    if (roomInfo != null) {
                        val now = roomInfo!!.apply {
                            this.mode = mode
                            this.config = config
                            size = it
                            description = slogan
                            // An all-asterisk text gives null with secret true, an empty text
                            // gives an empty password with secret false, and 1234 gives 1234 with
                            // secret true.
                            password = textValue.let { pwd ->
                                if (pwd.matches(Regex("\\*+"))) null else pwd
                            }
                            secret = textValue.isNotEmpty()
                            loopRoom = findViewById<CheckBox>(R.id.loopCb).isChecked
                            allowStartJoin =
                                findViewById<CheckBox>(R.id.allowStartJoinCb).isChecked
                        }
                        onConfirm.invoke(this@GamePkSettingView, now)
                    } else Room(
                        mode = mode,
                        config = config,
                        size = it,
                        description = slogan,
                        password = textValue.let { pwd ->
                            if (pwd.matches(Regex("\\*+"))) null else pwd
                        },
                        secret = textValue.isNotEmpty(),
                        loopRoom = findViewById<CheckBox>(R.id.loopCb).isChecked,
                        allowStartJoin = findViewById<CheckBox>(R.id.allowStartJoinCb).isChecked
                    ).apply { onConfirm.invoke(this@GamePkSettingView, this) }
                    return@setOnClickHandler
                }
            }
        }
        // Copies the current room id as plain text; with no room or id, the clip text is null.
        findViewById<ImageView>(R.id.copyRoomNumber).setOnClickHandler {
            ClipData.newPlainText("拼字房间号", roomInfo?.id?.toString()).apply {
                context.clipboardManager.setPrimaryClip(this)
            }
            context.showCustomToast("房间号已成功复制到剪切板！")
        }
        // Both info buttons open a message dialog whose single button only dismisses it.
        findViewById<ImageView>(R.id.otherSettingInfoIv).setOnClickHandler {
            NooyDialog.showMessage(
                context, "关于其它设置", R.string.pkRoomInfo,
                leftBnTip = "知道了", onLeftClick = { it.dismiss() }
            )
        }
        findViewById<LinearLayout>(R.id.gameInfoRoot).setOnClickHandler {
            NooyDialog.showMessage(context, "玩法介绍", R.string.gamePkDesc, "确定", { it.dismiss() })
        }
    }

    /**
     * Texts remembered from the value field for each mode, so that switching tabs back and forth
     * restores what was typed.
     */
    var aimCountText = ""
    var aimTimeText = ""
    /**
     * Returns at once if the mode is unchanged. Otherwise it saves the field text under the mode
     * being left, then loads the other mode's text with its label and hint. With 5000 in count
     * mode, switching to time stores aimCountText = 5000 and shows aimTimeText, and switching back
     * shows 5000 again.
     */
    fun setTypeCount(isCount: Boolean) {
        if (isCount == this.isCount) return
        this.isCount = isCount
        if (isCount) {
            aimTimeText = findViewById<EditText>(R.id.pkValueEt).text.toString()
            findViewById<TextView>(R.id.pkValueTip).text = "目标字数："
            findViewById<EditText>(R.id.pkValueEt).hint = "不多于20000字"
            findViewById<EditText>(R.id.pkValueEt).setText(aimCountText)
        } else {
            aimCountText = findViewById<EditText>(R.id.pkValueEt).text.toString()
            findViewById<TextView>(R.id.pkValueTip).text = "目标时间："
            findViewById<EditText>(R.id.pkValueEt).hint = "不多于240分钟"
            findViewById<EditText>(R.id.pkValueEt).setText(aimTimeText)
        }
    }

    /**
     * Inflates the layout and sets up the two type tabs with a 1dp indicator margin and a 300 ms
     * decelerating indicator animation, then binds events.
     */
    constructor(context: Context) : super(context) {
        setContentLayout(R.layout.view_game_pk_setting)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).indicatorColor =
            colorSkinCompat(R.color.panelBackground)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setTabData(
            arrayListOf<CustomTabEntity>(
                PkTypeEntity("字数赛"),
                PkTypeEntity("时间赛")
            )
        )
        val margin = context.dip(1).toFloat()
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setIndicatorMargin(margin, margin, margin, margin)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setIndicatorAnimationInterpolator(
            DecelerateInterpolator()
        )
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).indicatorAnimDuration = 300
        bindEvents()
    }

    /**
     * The indicator colour is set only once in the constructor, so it is read again from the
     * current skin on each skin change.
     */
    override fun updateSkin(observable: SkinObservable?, o: Any?) {
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).indicatorColor =
            colorSkinCompat(R.color.panelBackground)
    }

    /**
     * Unregistering on detach stops skin notifications to a view off screen; attaching registers
     * it again, so a reattached view keeps following skins.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinCompatManager.getInstance().deleteObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SkinCompatManager.getInstance().addObserver(this)
    }

    /**
     * Replaces the callback; only the latest block receives confirmed rooms.
     */
    override fun onConfirm(block: (IGameSettingView, Room) -> Unit) {
        onConfirm = block
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_game_pk_setting)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).indicatorColor =
            colorSkinCompat(R.color.panelBackground)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setTabData(
            arrayListOf<CustomTabEntity>(
                PkTypeEntity("字数赛"),
                PkTypeEntity("时间赛")
            )
        )
        val margin = context.dip(1).toFloat()
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setIndicatorMargin(margin, margin, margin, margin)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setIndicatorAnimationInterpolator(
            DecelerateInterpolator()
        )
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).indicatorAnimDuration = 300
        bindEvents()
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setContentLayout(R.layout.view_game_pk_setting)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).indicatorColor =
            colorSkinCompat(R.color.panelBackground)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setTabData(
            arrayListOf<CustomTabEntity>(
                PkTypeEntity("字数赛"),
                PkTypeEntity("时间赛")
            )
        )
        val margin = context.dip(1).toFloat()
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setIndicatorMargin(margin, margin, margin, margin)
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).setIndicatorAnimationInterpolator(
            DecelerateInterpolator()
        )
        findViewById<CommonTabLayout>(R.id.pkTypeTabLayout).indicatorAnimDuration = 300
        bindEvents()
    }

    /**
     * Tab entry that supplies only a title; both icon resources are 0.
     */
    class PkTypeEntity(val typeName: String) : CustomTabEntity {
        override fun getTabTitle() = typeName
        override fun getTabSelectedIcon() = 0
        override fun getTabUnselectedIcon() = 0
    }

    companion object {
        /**
         * Default slogans; initRoomInfo picks one at random for a new room.
         */
        val PK_SLOGAN_ARRAY = arrayOf(
            "何以解忧，唯有拼字。",
            "来呀，上分呀。",
            "今天你拼了吗？我拼了！",
            "咕咕咕？？？",
            "少年出招吧，我让你三个字~"
        )
    }
}
