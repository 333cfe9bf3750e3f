/*
 * Signs the user in with a user name and password or through the Tencent QQ SDK, and closes itself
 * when the login route event is dispatched. Password login runs in asyncUi: it checks both fields,
 * shows a loading dialog, calls the user service, stores the token and user name, then dispatches
 * event/user/onLogin. Because the init block registered this instance with Router, that event
 * reaches onLoginSuccess, which calls finish. QQ login stores a callback in loginByQQCallback and
 * starts the SDK. The result comes back through onActivityResult into qqLoginListener, which runs
 * the callback once and then resets it.
 */
package com.velreno.write.view.activity

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.core.content.edit
import app.context.showCustomToast
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.globalDeviceId
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.utils.UserListener
import com.tencent.connect.UnionInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import app.context.resolveDimen
import java.util.logging.Logger
import kotlinx.android.synthetic.main.activity_login.*
import org.json.JSONObject
import app.filter.ViewUtils2.runAfter

@Route(path = "activity/login")
class LoginActivity : BaseActivity(), View.OnApplyWindowInsetsListener {
    /**
     * Starts false, so the first click on showPasswordIv switches the field to visible text.
     */
    var showPassword = false
    val logger: Logger = Logger.getLogger(LoginActivity::class.java.name)
    /**
     * Lazy, so the SDK instance is created only when QQ login or the union-id lookup first needs
     * it. It is built with applicationContext rather than the activity.
     */
    val tencent: Tencent by lazy {
        Tencent.createInstance(QQ_LOGIN_APP_ID, applicationContext)
    }
    /**
     * Acts as a sentinel that onCancel compares by reference. The pending callback is reset to it
     * after each completion or cancel, so that stale results do nothing.
     */
    val emptyQQCallback: (String, String) -> Unit = { _, _ -> }
    var loginByQQCallback: (String, String) -> Unit = emptyQQCallback
    val qqLoginListener = object : IUiListener {
        override fun onCancel() {
            Log.w(TAG, "登录取消")
            // Shows the toast only while a QQ login is pending. After a completion or an earlier
            // cancel, the callback is already the sentinel.
            if (loginByQQCallback != emptyQQCallback) {
                this@LoginActivity.showCustomToast("您取消了登录")
                loginByQQCallback = emptyQQCallback
            }
        }

        override fun onComplete(response: Any) {
            onQQLoginComplete(response)
        }

        // Shows the SDK's message and logs the detail. loginByQQCallback is left as it is.
        override fun onError(error: UiError) {
            this@LoginActivity.showCustomToast(error.errorMessage)
            Log.w(TAG, error.errorDetail)
        }

    }

    private fun onQQLoginComplete(response: Any) {
        // A response that is not a JSONObject, or one missing either key, throws here before the
        // callback runs and before it is reset.
        val jsonObject = response as JSONObject
        val openId = jsonObject.getString("openid")
        val token = jsonObject.getString("access_token")
        loginByQQCallback(openId, token)
        loginByQQCallback = emptyQQCallback
    }

    fun bindEvents() {
        showPasswordIv.setOnClickHandler {
            showPassword = !showPassword
            if (showPassword) {
                showPasswordIv.setImageResource(R.drawable.ic_show_password)
                passwordEt.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                showPasswordIv.setImageResource(R.drawable.ic_hide_password)
                // Combining the text class with the password variation masks the input again.
                passwordEt.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            }
        }
        loginBn.setOnClickHandler {
            login()
        }

        registerTv.setOnClickHandler {
            startActivity(RegisterActivity::class.java)
        }

        loginByQQ.setOnClickHandler {
            loginByQQ { _, _ ->
                Log.i(TAG, "QQ login completed")
            }
        }

        forgotPasswordTv.setOnClickHandler {
            startActivity(RegisterActivity::class.java, "action" to 6)
        }
    }

    fun getQQUnionId() {
        // Builds the request from tencent.qqToken, so it depends on the token from a completed QQ
        // login.
        val unionInfo = UnionInfo(this, tencent.qqToken)
        unionInfo.getUnionId(object : IUiListener {
            override fun onComplete(response: Any?) {
                val unionId = (response as JSONObject).getString("unionid")
                Log.w(TAG, "unionId=$unionId")
            }

            override fun onCancel() {

            }

            override fun onError(error: UiError?) {

            }

        })
    }

    fun login() {
        asyncUi {
            val userName = userNameEt.text.toString()
            val password = passwordEt.text.toString()
            // These checks return before the loading dialog exists, so there is nothing to dismiss
            // on this path.
            if (userName.isEmpty()) {
                showCustomToast("用户名不能为空")
                return@asyncUi
            }
            if (password.isEmpty()) {
                showCustomToast("密码不能为空")
                return@asyncUi
            }
            val dialog = NooyDialog.showLoadingDialog(this@LoginActivity, "正在登录")
            try {
                val response = getUserService().login(userName, password, globalDeviceId)
                // If data is null, saving the token is skipped, but setInstance below still
                // receives null.
                response.data?.saveTokenInfo(this@LoginActivity)
                TokenResponse.setInstance(response.data)
                showCustomToast("登录成功")
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@LoginActivity)
                defaultSharedPreferences.edit {
                    putString("username", userName)
                }
                UserListener.isFirstLogin = true
                // Reaches onLoginSuccess through the route registration in init, which finishes
                // this activity.
                Router.dispatchEvent("event/user/onLogin")
            } catch (e: Exception) {
                // The catch takes every exception thrown from the service call through the
                // preference write. Execution then falls through to the dismiss, so the dialog
                // closes on both success and failure.
                HttpErrorHandler.handleError(this@LoginActivity, e)
            }
            dialog.dismiss()
        }
    }

    fun loginByQQ(callback: (String, String) -> Unit) {
        // Overwrites any callback that is still pending, so only the latest caller receives the
        // openid and token.
        loginByQQCallback = callback
        tencent.loginServerSide(this, "get_simple_userinfo", qqLoginListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        runAfter(500) { }
        // 11101 is the request code of the QQ login screen
        if (requestCode == 11101) {
            // The SDK parses the returned intent and reports to qqLoginListener, which leads to
            // onQQLoginComplete or onCancel.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
            Tencent.handleResultData(data, qqLoginListener)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // The choice depends on whether the bottom inset exceeds the navigation bar height. For
        // example, a 900 px inset against a 130 px bar picks the small verticalPadding margin.
        // Otherwise, on a 2400 px tall screen the margin is 2400 / 6 = 400 px.
        if (insets.systemWindowInsetBottom > navigationBarHeight) {
            // Copying the current params keeps the avatar's width and height while only the top
            // margin changes.
            avatarIv.layoutParams = LinearLayout.LayoutParams(avatarIv.layoutParams).apply {
                topMargin = resolveDimen(R.dimen.verticalPadding).toInt()
            }
        } else {
            avatarIv.layoutParams = LinearLayout.LayoutParams(avatarIv.layoutParams).apply {
                topMargin = resources.displayMetrics.heightPixels / 6
            }
        }
        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        toolbar?.onNavigateButtonClick {
            finish()
        }
        toolbar?.setTitle("登录笔落写作")
        // Prefills from default preferences. login() writes the user name there, and a missing key
        // yields an empty string.
        val username = PreferenceManager.getDefaultSharedPreferences(this).getString("username", "")
        val password = PreferenceManager.getDefaultSharedPreferences(this).getString("password", "")
        userNameEt.setText(username)
        passwordEt.setText(password)
        // Paired with the removal in onDestroy, so window insets reach this activity only while it
        // is alive.
        addOnApplyWindowInsetsListener(this)
        bindEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeApplyWindowInsetsListener(this)
    }

    companion object {
        const val QQ_LOGIN_APP_ID = "YOUR_QQ_APP_ID"
        const val TAG = "LoginActivity"
    }

    init {
        // Runs at construction, before onCreate, so the route event can reach this instance during
        // its whole life.
        Router.register(this)
    }

    @OnRouteEvent(eventName = "event/user/onLogin")
    fun onLoginSuccess() {
        finish()
    }
}
