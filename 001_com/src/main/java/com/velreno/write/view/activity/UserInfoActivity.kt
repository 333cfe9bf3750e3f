/*
 * Profile screen with two settings lists, basic info and account bindings, which refreshInfo
 * rebuilds from the cached user info. It also handles the avatar, binding and unbinding QQ,
 * unbinding email and phone, changing the password, logging out and unregistering. authMap is
 * rebuilt on each refresh, and it decides whether an action first asks for account verification.
 * Each server call made directly here runs in asyncUi and reports failures through
 * HttpErrorHandler.
 */
package com.velreno.write.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import app.view.setOnClickHandler
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.ucenter.UserAuth
import com.velreno.write.common.modal.setting.ImageSettingEntity
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.account.AccountVerifyDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import org.json.JSONObject

/**
 * 个人信息：头像、笔名、性别，邮箱、手机、QQ 的绑定，密码，退出登录与注销账号
 */
class UserInfoActivity : BaseActivity() {
    var avatarSettingItem: ImageSettingEntity? = null
    /**
     * Auth entries keyed by type; the keys read here are "mail", "phone" and "qq". Entries without
     * a type are skipped.
     */
    val authMap = hashMapOf<String, UserAuth>()
    lateinit var commonInfoAdapter: AdapterSetting
    lateinit var accountInfoAdapter: AdapterSetting

    private val tencent: Tencent by lazy { Tencent.createInstance(LoginActivity.QQ_LOGIN_APP_ID, applicationContext) }
    /**
     * One-shot handler for the next QQ login result, reset to EmptyQQCallback on every outcome.
     */
    private var qqLoginCallback: (String, String) -> Unit = EmptyQQCallback
    private val qqLoginListener = object : IUiListener {
        override fun onComplete(response: Any) {
            val json = response as JSONObject
            // Reset before the call, so a callback that starts another login keeps the handler it
            // sets, and a repeated onComplete does not run the old one.
            val callback = qqLoginCallback
            qqLoginCallback = EmptyQQCallback
            callback(json.getString("openid"), json.getString("access_token"))
        }

        override fun onCancel() {
            qqLoginCallback = EmptyQQCallback
        }

        override fun onError(error: UiError) {
            qqLoginCallback = EmptyQQCallback
            showToastMessage(error.errorMessage)
        }
    }

    init {
        // Registered at construction, before onCreate. Handlers such as refreshInfo use the
        // adapters created in onCreate, so they must not run before it.
        Router.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        findViewById<SimpleToolbar>(R.id.toolbar).apply {
            setTitle("个人信息")
            onNavigateButtonClick { finish() }
        }
        commonInfoAdapter = initList(R.id.commonInfoList)
        accountInfoAdapter = initList(R.id.accountInfoList)
        findViewById<TextView>(R.id.logoutBn).setOnClickHandler(LogoutClickListener(this))
        findViewById<TextView>(R.id.unregisterTv).setOnClickHandler { asyncUi { UnRegisterAccountAction(this@UserInfoActivity).run() } }
        // Shows the cached info at once; the fetch below refreshes it when the server answers.
        refreshInfo()
        asyncUi {
            try {
                userService.getUserInfo().data?.let {
                    // The fetched info goes into the stored data first. The event then reaches
                    // refreshInfo, which is annotated for it, and rebuilds both lists from that
                    // data. A null data field changes nothing.
                    editNooy(LoadUserInfoAction(it))
                    Router.dispatchEvent("event/user/onInfoGot")
                }
            } catch (e: Exception) {
                HttpErrorHandler.handleError(this@UserInfoActivity, e)
            }
        }
    }

    private fun initList(id: Int) = AdapterSetting(this).also {
        it.horizontalPadding = resources.getDimensionPixelSize(R.dimen.horizontalPadding)
        findViewById<RecyclerView>(id).apply {
            layoutManager = LinearLayoutManager(this@UserInfoActivity)
            adapter = it
        }
    }

    @OnRouteEvent(eventName = "event/user/onInfoGot")
    fun refreshInfo() {
        // Cleared before refilling so that an auth removed since the last refresh does not stay in
        // the map.
        authMap.clear()
        nooy.userInfo.authList?.forEach { auth -> auth.type?.let { authMap[it] = auth } }
        // Each refresh builds new rows into the same two adapters, then tells both adapters that
        // all their data changed.
        buildSettings(RefreshInfoHandler(this)).buildIn(commonInfoAdapter)
        buildSettings(RefreshInfoSettings(this)).buildIn(accountInfoAdapter)
        commonInfoAdapter.notifyDataSetChanged()
        accountInfoAdapter.notifyDataSetChanged()
    }

    @OnRouteEvent(eventName = "event/user/onLogout")
    fun onLogout() {
        editNooy(ClearUserState(this))
        finish()
    }

    fun changeAvatar() {
        // Both handlers are set before pickPicture, so the picked image goes to cropping and the
        // crop result goes to AvatarSelectedAction.
        onImageSelected = { startUcrop(it) }
        onImageCropped = AvatarSelectedAction(this)
        pickPicture()
    }

    /**
     * 能用邮箱或手机号登录的账号先验证身份，把操作码交给 [block]；否则交空串
     */
    private fun withOpCode(block: (String) -> Unit) {
        // Accounts with neither email nor phone auth skip the dialog and receive an empty
        // operation code.
        if (authMap["mail"] == null && authMap["phone"] == null) {
            block("")
            return
        }
        val dialog = AccountVerifyDialog(this)
        dialog.setOnOperateCodeGot {
            dialog.dismiss()
            block(it)
        }
        dialog.show()
    }

    fun bindQQ(callback: () -> Unit) {
        withOpCode { opCode ->
            qqLoginCallback = BindQqAction(this, opCode, callback)
            tencent.loginServerSide(this, "get_simple_userinfo", qqLoginListener)
        }
    }

    fun unbindQQ(callback: () -> Unit) {
        withOpCode { opCode ->
            asyncUi {
                try {
                    userService.unbindQQ(opCode)
                    // After the server unbinds, "qq" is removed from both the stored auth list and
                    // authMap before the callback runs, so the caller sees the new state.
                    editNooy { userInfo.authList = userInfo.authList?.filter { it.type != "qq" } }
                    authMap.remove("qq")
                    showToastMessage("解绑完成")
                    callback()
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(this@UserInfoActivity, e)
                }
            }
        }
    }

    fun unbindEmail(callback: () -> Unit) {
        // Unlike QQ, unbinding email or phone always shows the verification dialog and has no
        // empty-code shortcut.
        val dialog = AccountVerifyDialog(this)
        dialog.setOnOperateCodeGot(UnbindEmailHandler(this, dialog, callback))
        dialog.show()
    }

    fun unbindPhone(callback: () -> Unit) {
        val dialog = AccountVerifyDialog(this)
        dialog.setOnOperateCodeGot { code ->
            dialog.dismiss()
            asyncUi { UnbindPhoneRequest(this@UserInfoActivity, callback).run(code) }
        }
        dialog.show()
    }

    /**
     * 修改登录密码；还不能用邮箱或手机号登录的账号先去绑定邮箱，绑定时设置密码
     */
    fun changePassword() {
        if (authMap["mail"] == null && authMap["phone"] == null) {
            // Opens RegisterActivity with action 1, the bind-email form, instead of the password
            // dialog.
            startActivity(RegisterActivity::class.java, "action" to 1)
            return
        }
        val passwordType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // input[0] is the old password and input[1] the new one. A five-character new password is
        // rejected and a six-character one passes. The dialog stays open after a short password or
        // a failed request and closes only when the server accepts.
        NooyDialog.showInput(
            this,
            title = "修改密码",
            hint = "原密码",
            inputType = passwordType,
            hint2 = "新密码（至少六位）",
            inputType2 = passwordType,
            onCancelClick = ChangePasswordDismiss,
            onOkClick = { dialog, input ->
                if (input[1].length < 6) {
                    showToastMessage("密码必须大于六位")
                } else asyncUi {
                    try {
                        userService.modifyPassword(input[0], input[1])
                        dialog.dismiss()
                        showToastMessage("密码修改成功")
                    } catch (e: Exception) {
                        HttpErrorHandler.handleError(this@UserInfoActivity, e)
                    }
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the QQ login result is forwarded, to the same listener that bindQQ relies on.
        if (requestCode == Tencent.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteCore.destroyObject(this)
    }
}
