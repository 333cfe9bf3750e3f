/*
 * Builds and runs the dialog for creating a typing-PK room or for viewing and editing an existing
 * one, and hands the entered settings to a caller-supplied callback as a new Room. The init block
 * inflates the layout, wires the click handlers, applies the create/edit mode through the isCreate
 * setter, picks a random slogan and then, in edit mode only, fills the fields from roomInfo. Edit
 * mode by a non-owner greys out the inputs and rejects confirm with a toast. The count/time toggle
 * shares the single target-value field, so setTypeCount stashes and restores its text in
 * aimCountText and aimTimeText.
 */
package com.velreno.write.view.project.pk

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.transition.TransitionManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils

import com.velreno.write.R
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.pk.Room
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog

import app.context.showCustomToast
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible

import org.jetbrains.anko.textColor

/**
 * 用于设置拼字房房间信息的弹窗
 */
class PkRoomSettingDialog(
    context: Context,
    val roomInfo: Room? = null,
    isCreate: Boolean = true
) : Dialog(context, R.style.NooyDialogStyle) {

    /**
     * 本次设置是否是房主在设置
     */
    var isRoomOwner: Boolean = roomInfo?.userId == nooy.userInfo.id

    /**
     * 计数字串
     */
    var aimCountText = ""

    /**
     * 计时字串
     */
    var aimTimeText = ""

    /**
     * 是否计数
     */
    var isCount = true

    /**
     * 当点击“确认”按钮后的回调
     */
    private var onConfirm = { _: PkRoomSettingDialog, _: Room -> }

    /**
     * 确认按钮文字
     */
    var confirmButtonText: String
        get() = findViewById<TextView>(R.id.confirmButton).text.toString()
        set(value) {
            // No backing field: the text lives only in the button view, so this works only after
            // setContentView has run in init.
            findViewById<TextView>(R.id.confirmButton).text = value
        }

    /**
     * 是否是创建拼字房，若否则为修改拼字房信息。
     * 修改此标记时会同步切换标题、确认按钮文字及房间号的显示。
     */
    var isCreate: Boolean = isCreate
        set(value) {
            // The initializer above writes the backing field without calling this setter, so no
            // view is touched before setContentView; init reassigns the value afterwards to apply
            // the title, button text and room-number visibility.
            field = value
            if (value) {
                confirmButtonText = "立即创建"
                findViewById<TextView>(R.id.dialogTitle).text = "创建拼字房"
                findViewById<LinearLayout>(R.id.roomNumberRoot).setGone()
            } else {
                confirmButtonText = "保存修改"
                findViewById<TextView>(R.id.dialogTitle).text = "拼字房信息"
                findViewById<LinearLayout>(R.id.roomNumberRoot).setVisible()
            }
        }

    /**
     * 设置点击“确认”按钮后的回调
     */
    fun onConfirm(block: (dialog: PkRoomSettingDialog, room: Room) -> Unit) {
        // Replaces the default no-op; only the latest block is kept and it runs on every confirm
        // click that passes validation.
        onConfirm = block
    }

    /**
     * 绑定各种界面元素的事件
     */
    fun bindEvents() {
        findViewById<EditText>(R.id.pkPasswordEt).setOnFocusChangeListener { v, hasFocus ->
            if (isCreate) {
            }
        }
        // Edits to the type are allowed when creating or when the current user owns the room; a
        // non-owner's tap in edit mode is ignored silently.
        findViewById<TextView>(R.id.typeCount).setOnClickHandler {
            if (!isCreate && !isRoomOwner) return@setOnClickHandler
            setTypeCount(true)
        }
        findViewById<TextView>(R.id.typeTime).setOnClickHandler {
            if (!isCreate && !isRoomOwner) return@setOnClickHandler
            setTypeCount(false)
        }
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            dismiss()
        }
        // Non-owners in edit mode reach this handler too, because the button's disabled look set
        // in initRoomInfo does not disable it.
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            if (!isCreate && !isRoomOwner) {
                context.showCustomToast("只有房主才能修改")
                return@setOnClickHandler
            }
            val passwordText = findViewById<EditText>(R.id.pkPasswordEt).text.toString()
            val pkPassword = passwordText.run {
                //再检查下密码是否合法
                if (this.contains("*") && !this.matches(Regex("\\*+"))) {
                    context.showCustomToast("请将原密码删除完毕后再输入新密码")
                    return@setOnClickHandler
                } else {
                    if (this.matches(Regex("\\*+"))) "" else this
                }
            }
            // toIntOrNull yields null for an empty or non-numeric field, and that null is passed
            // into the Room unchanged; no range check is made here despite the hints.
            val pkValue = findViewById<EditText>(R.id.pkValueEt).text.toString().toIntOrNull()
            // Follows the toggle's current state, so the target value is read as words when 1 and
            // as time when 2.
            val pkType = if (isCount) 1 else 2
            val maxPlayerNum = findViewById<EditText>(R.id.maxPlayerNumEt).text.toString().toIntOrNull()
            val pkSlogan = findViewById<EditText>(R.id.pkSloganEt).text.toString()
            onConfirm.invoke(
                    this, Room(
                    size = maxPlayerNum, //房间人数
                    type = pkType, //房间类型，1为计数，2为计时
                    //描述
                    description = pkSlogan,
                    //房间密码
                    password = pkPassword,
                    //是否使用密码，保留原密码（全为星号）时同样视为使用密码
                    secret = passwordText.isNotEmpty(),
                    //目标值
                    value = pkValue,
                    //是否循环
                    loopRoom = findViewById<CheckBox>(R.id.loopCb).isChecked,
                    //是否允许开始后加入
                    allowStartJoin = findViewById<CheckBox>(R.id.allowStartJoinCb).isChecked
            )
            )
        }
        findViewById<ImageView>(R.id.copyRoomNumber).setOnClickHandler {
            // Without roomInfo the id is null, yet the success toast is still shown.
            val pkId = roomInfo?.id?.toString()
            val clipData = ClipData.newPlainText("拼字房间号", pkId)
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(clipData)
            context.showCustomToast("房间号已成功复制到剪切板！")
        }
        findViewById<ImageView>(R.id.otherSettingInfoIv).setOnClickHandler {
            // Shows the explanatory text kept in the string resource in a one-button message
            // dialog.
            NooyDialog.showMessage(
                    context,
                    title = "关于其它设置",
                    msg = R.string.pkRoomInfo,
                    confirm = "知道了",
                    confirmListener = {
                        it.dismiss()
                    }
            )
        }

    }

    /**
     * 初始化设置相关信息界面
     */
    fun initRoomInfo() {
        // Create mode keeps the defaults: count type, empty target and the random slogan set in
        // init.
        if (isCreate) return//如果是创建拼字房，那就走
        // Any type other than 1, including a null roomInfo, switches to time mode; type 1 is a
        // no-op because isCount starts true.
        setTypeCount(roomInfo?.type == 1)
        findViewById<LinearLayout>(R.id.roomNumberRoot).setVisible()
        findViewById<TextView>(R.id.roomNumberTv).text = roomInfo?.id?.toString()
        // isCreate is already false here, so this branch depends only on ownership.
        if (!isRoomOwner && !isCreate) {
            //将所有可交互部件设为不可用，并使用次要文字颜色
            arrayOf<TextView>(
                    findViewById<EditText>(R.id.pkValueEt),
                    findViewById<EditText>(R.id.maxPlayerNumEt),
                    findViewById<EditText>(R.id.pkSloganEt),
                    findViewById<EditText>(R.id.pkPasswordEt),
                    findViewById<CheckBox>(R.id.allowStartJoinCb),
                    findViewById<CheckBox>(R.id.loopCb)
            ).fuck {
                clearFocus()
                isEnabled = false
                setTextColor(context.colorSkinCompat(R.color.subTextColor))
            }
            // Only the button's colours change here; the owner check in its click handler is what
            // actually blocks the save.
            findViewById<TextView>(R.id.confirmButton).backgroundTintList = ColorStateList.valueOf(
                    context.colorSkinCompat(R.color.activityBackground)
            )
            findViewById<TextView>(R.id.confirmButton).setTextColor(
                    ColorStateList.valueOf(
                            context.colorSkinCompat(R.color.colorDisabled)
                    )
            )
        } else {
            arrayOf<TextView>(
                    findViewById<EditText>(R.id.pkValueEt),
                    findViewById<EditText>(R.id.maxPlayerNumEt),
                    findViewById<EditText>(R.id.pkSloganEt),
                    findViewById<EditText>(R.id.pkPasswordEt),
                    findViewById<CheckBox>(R.id.allowStartJoinCb),
                    findViewById<CheckBox>(R.id.loopCb)
            ).fuck {
                isEnabled = true
            }
            findViewById<TextView>(R.id.confirmButton).backgroundTintList = ColorStateList.valueOf(
                    context.colorSkinCompat(R.color.colorPrimary)
            )
            findViewById<TextView>(R.id.confirmButton).setTextColor(
                    ColorStateList.valueOf(
                            context.colorSkinCompat(R.color.panelBackground)
                    )
            )
        }
        // Runs after setTypeCount, so the stored value lands in the field for the mode just
        // selected and is the one stashed if the user toggles later.
        findViewById<EditText>(R.id.pkValueEt).setText(roomInfo?.value?.toString() ?: "")
        findViewById<EditText>(R.id.maxPlayerNumEt).setText(roomInfo?.size?.toString())
        findViewById<EditText>(R.id.pkSloganEt).setText(roomInfo?.description)
        // Only a flagged room gets the six-asterisk mask, which the confirm handler recognises as
        // keep the old password.
        if (roomInfo?.secret == true) {
            findViewById<EditText>(R.id.pkPasswordEt).setText(if (roomInfo.secret == true) "******" else "")
            findViewById<EditText>(R.id.pkPasswordEt).hint = ("4-6位数密码")
        }
        // Both boxes are left as laid out when roomInfo is null; a null flag counts as unchecked.
        roomInfo?.run {
            findViewById<CheckBox>(R.id.allowStartJoinCb).isChecked = (allowStartJoin == true)
            findViewById<CheckBox>(R.id.loopCb).isChecked = (loopRoom == true)
        }
    }

    /**
     * 切换计数/计时类型
     */
    fun setTypeCount(isTypeCount: Boolean) {
        // Returning early on the same type keeps the stash below from overwriting the other mode's
        // saved text.
        if (isTypeCount == isCount) return
        isCount = isTypeCount
        val set = ConstraintSet()
        // Cloning keeps every other constraint of the layout; only the highlight view is cleared
        // and re-pinned.
        set.clone(findViewById<ConstraintLayout>(R.id.pkTypeLayout))
        set.clear(findViewById<View>(R.id.selectedTypeBackground).id)
        // Pinning all four sides of the highlight to one tab makes it cover exactly that tab.
        if (isTypeCount) {
            set.connect(
                    findViewById<View>(R.id.selectedTypeBackground).id,
                    ConstraintSet.LEFT,
                    findViewById<TextView>(R.id.typeCount).id,
                    ConstraintSet.LEFT
            )
            set.connect(
                    findViewById<View>(R.id.selectedTypeBackground).id,
                    ConstraintSet.TOP,
                    findViewById<TextView>(R.id.typeCount).id,
                    ConstraintSet.TOP
            )
            set.connect(
                    findViewById<View>(R.id.selectedTypeBackground).id,
                    ConstraintSet.RIGHT,
                    findViewById<TextView>(R.id.typeCount).id,
                    ConstraintSet.RIGHT
            )
            set.connect(
                    findViewById<View>(R.id.selectedTypeBackground).id,
                    ConstraintSet.BOTTOM,
                    findViewById<TextView>(R.id.typeCount).id,
                    ConstraintSet.BOTTOM
            )
        } else {
            set.connect(
                    findViewById<View>(R.id.selectedTypeBackground).id,
                    ConstraintSet.LEFT,
                    findViewById<TextView>(R.id.typeTime).id,
                    ConstraintSet.LEFT
            )
            set.connect(
                    findViewById<View>(R.id.selectedTypeBackground).id,
                    ConstraintSet.TOP,
                    findViewById<TextView>(R.id.typeTime).id,
                    ConstraintSet.TOP
            )
            set.connect(
                    findViewById<View>(R.id.selectedTypeBackground).id,
                    ConstraintSet.RIGHT,
                    findViewById<TextView>(R.id.typeTime).id,
                    ConstraintSet.RIGHT
            )
            set.connect(
                    findViewById<View>(R.id.selectedTypeBackground).id,
                    ConstraintSet.BOTTOM,
                    findViewById<TextView>(R.id.typeTime).id,
                    ConstraintSet.BOTTOM
            )
        }
        // Must precede applyTo so the constraint change is animated as the highlight sliding
        // across.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.pkTypeLayout))
        set.applyTo(findViewById<ConstraintLayout>(R.id.pkTypeLayout))
        val selectedTextColor = context.colorSkinCompat(R.color.panelBackground)
        val unselectedTextColor = context.colorSkinCompat(R.color.mainTextColor)

        ValueAnimator.ofFloat(
                0f,
                1f
        ).apply {
            duration = 300L
            // Each frame blends from the colour already shown, not from the start colour, so the
            // change front-loads and reaches the target exactly at f = 1. Example: the first frame
            // at f = 0.5 moves halfway, and the next frame starts from that halfway colour.
            addUpdateListener {
                val f = it.animatedValue as Float
                if (isTypeCount) {
                    findViewById<TextView>(R.id.typeCount).textColor = ColorUtils.blendARGB(
                            findViewById<TextView>(R.id.typeCount).currentTextColor,
                            selectedTextColor,
                            f
                    )
                    findViewById<TextView>(R.id.typeTime).textColor = ColorUtils.blendARGB(
                            findViewById<TextView>(R.id.typeTime).currentTextColor,
                            unselectedTextColor,
                            f
                    )
                } else {
                    findViewById<TextView>(R.id.typeCount).textColor = ColorUtils.blendARGB(
                            findViewById<TextView>(R.id.typeCount).currentTextColor,
                            unselectedTextColor,
                            f
                    )
                    findViewById<TextView>(R.id.typeTime).textColor = ColorUtils.blendARGB(
                            findViewById<TextView>(R.id.typeTime).currentTextColor,
                            selectedTextColor,
                            f
                    )
                }
            }
        }.start()

        // The field holds the value of the mode being left: it is saved under the old mode and the
        // new mode's saved text is restored. Example: count "5000", switch to time shows "",
        // switch back shows "5000".
        if (isTypeCount) {
            aimTimeText = findViewById<EditText>(R.id.pkValueEt).text.toString()
            findViewById<TextView>(R.id.pkValueTip).text = ("目标字数：")
            findViewById<EditText>(R.id.pkValueEt).hint = "不多于20000字"
            findViewById<EditText>(R.id.pkValueEt).setText(aimCountText)
        } else {
            aimCountText = findViewById<EditText>(R.id.pkValueEt).text.toString()
            findViewById<TextView>(R.id.pkValueTip).text = ("目标时间：")
            findViewById<EditText>(R.id.pkValueEt).hint = "不多于240分钟"
            findViewById<EditText>(R.id.pkValueEt).setText(aimTimeText)
        }


    }

    /**
     * Order matters: the views must exist before bindEvents and the isCreate setter, and
     * initRoomInfo must follow the slogan so an edited room's description replaces it.
     */
    init {
        setContentView(R.layout.dialog_pk_room_setting)
        bindEvents()
        this.isCreate = isCreate
        findViewById<EditText>(R.id.pkSloganEt).setText(PK_SLOGAN_ARRAY.random())
        initRoomInfo()
    }

    /**
     * random() picks one entry uniformly for each new dialog.
     */
    companion object {
        /**
         * 随机使用的动听拼字宣言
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
