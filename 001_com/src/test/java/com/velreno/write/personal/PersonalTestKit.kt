package com.velreno.write.personal

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.getRetrofit
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.network.retrofit.initRetrofit
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.server.RestStandInServer
import com.velreno.write.start.AppLaunch
import com.velreno.write.state.user.UserState
import com.velreno.write.view.pages.main.BottomBarMain
import com.velreno.write.view.project.personal_center.PersonalCenterViewNew
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the personal-centre tests share: a signed-in user on the REST stand-in, the app started
 * from its launcher, and taps on what a user sees.
 */
class PersonalTestKit {
    val server = RestStandInServer()
    private val app get() = RuntimeEnvironment.getApplication()

    fun start() {
        server.start(0)
        server.addAccount("writer", "secret123", "写手")
        initRetrofit(app, server.baseUrl())
    }

    fun signIn() = runBlocking {
        getUserService().login("writer", "secret123").data!!.also {
            it.saveTokenInfo(app)
            TokenResponse.setInstance(it)
        }
        val info = userService.getUserInfo().data!!
        editNooy { userInfo = info }
    }

    fun stop() {
        // let the app's requests of this test answer on its own main thread, not in the next test's set-up
        val calls = (getRetrofit().callFactory() as OkHttpClient).dispatcher
        val end = System.currentTimeMillis() + 5_000
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        Thread.sleep(50)
        idle()
        editNooy { userInfo = UserVo() }
        TokenResponse.clearToken(app)
        UserState.logout()
        PagesSetting.Companion().edit { it.mainPageIndex = 0 }
        server.stop()
    }

    lateinit var main: Activity

    /** The app started from its launcher, on the 我的 tab. */
    fun openPersonalCenter(): PersonalCenterViewNew {
        main = AppLaunch.launch().get()
        val root = main.window.decorView
        click(findText(AppLaunch.findView(root, BottomBarMain::class.java)!!, "我的")!!)
        return AppLaunch.findView(root, PersonalCenterViewNew::class.java)!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper (and its animations) and the stand-in's answers run until [condition] holds. */
    fun waitFor(root: View, condition: () -> Boolean) {
        repeat(100) {
            layout(root)
            if (condition()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun layout(root: View) {
        idle()
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST)
        )
        root.layout(0, 0, 1080, root.measuredHeight)
        idle()
    }

    fun findText(view: View, text: String): TextView? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** A tool button shown as an icon only, found by its title. */
    fun findIcon(view: View, title: String): View? {
        if (view.contentDescription?.toString() == title) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            findIcon(view.getChildAt(i), title)?.let { return it }
        }
        return null
    }

    /** Taps [view], or the nearest parent that takes taps. */
    fun click(view: View) {
        var v: View = view
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Starts the activity that [from] started, as Android would. */
    fun follow(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("没有打开新的界面")
        @Suppress("UNCHECKED_CAST")
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(clazz, intent).setup().get().also { idle() }
    }
}
