/*
 * Shows one account form chosen by the "action" extra, sets the matching toolbar title and adds
 * the form's view to the container.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.project.account.BindEmailOrPhoneView
import com.velreno.write.view.project.account.FindPasswordView
import com.velreno.write.view.project.account.RegisterView
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * 注册与账号绑定。extra "action"：0 注册，1 绑定邮箱，2 绑定手机号，3 换绑邮箱，4 换绑手机号，6 找回密码
 */
class RegisterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        val toolbar = findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.onNavigateButtonClick { finish() }
        val action = intent.getIntExtra("action", 0)
        // Binding and rebinding use the same view and differ only in title: 1 and 3 build the
        // email form, 2 and 4 the phone form (true selects phone). A missing extra defaults to 0,
        // and 5 or any value not listed also opens registration.
        val (title, view) = when (action) {
            1 -> "绑定邮箱" to BindEmailOrPhoneView(this, false)
            2 -> "绑定手机号" to BindEmailOrPhoneView(this, true)
            3 -> "换绑邮箱" to BindEmailOrPhoneView(this, false)
            4 -> "换绑手机号" to BindEmailOrPhoneView(this, true)
            6 -> "找回密码" to FindPasswordView(this)
            else -> "注册账号" to RegisterView(this)
        }
        toolbar.setTitle(title)
        findViewById<FrameLayout>(R.id.registerContainer).addView(view)
    }
}
