/*
 * Covers the message bar in two checks. On PageMain, a message with one ToolItem shows its text
 * and one action, and tapping the action runs it and hides the bar. On the launched activity, an
 * error is followed by a loading message, and virtual time is advanced with idleFor to check that
 * the loading message outlives the error's timed hide.
 */
package com.velreno.write.ui

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.extensions.getMessageView
import com.velreno.write.common.utils.extensions.showError
import com.velreno.write.common.utils.extensions.showLoading
import com.velreno.write.common.view.CommonMessageView
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.pages.main.PageMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UiPageMessageTest {

    @Test
    fun pageMessageShowsTextAndRunsItsButton() {
        val page = AppLaunch.findView(AppLaunch.launch().get().window.decorView, PageMain::class.java)!!
        var clicked = false
        // The ToolItem's title becomes the action's label, and one item gives exactly one action
        // child.
        page.showMessage("已保存", ToolItem(title = "撤销") { clicked = true })
        shadowOf(Looper.getMainLooper()).idle()

        val message = AppLaunch.findView(page, CommonMessageView::class.java)
        assertNotNull("消息视图未显示", message)
        assertEquals(View.VISIBLE, message!!.visibility)
        assertEquals("已保存", message.findViewById<TextView>(R.id.messageTv).text.toString())
        val actions = message.findViewById<LinearLayout>(R.id.messageActionRoot)
        assertEquals(1, actions.childCount)
        (actions.getChildAt(0) as TextView).performClick()
        assertTrue(clicked)
        // No idle follows the tap, so the hide must happen during the click itself.
        assertEquals(View.GONE, message.visibility)
    }

    @Test
    fun aLoadingMessageShownAfterAnErrorStaysPastTheErrorsTimedHide() {
        val activity = AppLaunch.launch().get()
        activity.showError("保存失败")
        // idleFor moves the main looper's clock forward 1000 ms and runs delayed tasks that fall
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        activity.showLoading("正在同步")
        // Another 2000 ms brings the clock to 3000 ms after the error. Any hide the error
        // scheduled in that span must leave the loading message shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

        val message = activity.getMessageView(false)
        assertNotNull("加载消息被提前隐藏", message)
        assertEquals("正在同步", message!!.findViewById<TextView>(R.id.messageTv).text.toString())
    }
}
