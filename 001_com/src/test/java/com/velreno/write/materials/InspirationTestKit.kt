package com.velreno.write.materials

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.vfs.VirtualFile
import com.velreno.write.books.BooksTestKit.findText
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.pages.main.BottomBarMain
import com.velreno.write.view.project.inspiration.InspirationListWithToolbar
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * What the inspiration tests share: the 灵感 tab reached from the app's start, the screens it opens,
 * and taps on what a user sees.
 */
object InspirationTestKit {

    class Tab(val controller: ActivityController<out Activity>, val page: InspirationListWithToolbar) {
        val activity: Activity get() = controller.get()
    }

    /**
     * Starts the app from its launcher with no inspirations or fragments stored and taps the 灵感 tab.
     */
    fun openInspirationTab(): Tab {
        RuntimeEnvironment.getApplication()
        VirtualFile(DataPaths.INSPIRATION_DIR).delete(true)
        File(DataPaths.INSPIRATION_FRAGMENT_DIR).deleteRecursively()
        val controller = AppLaunch.launch()
        val root = controller.get().window.decorView
        val bottomBar = AppLaunch.findView(root, BottomBarMain::class.java)!!
        findText(bottomBar, "灵感")!!.performClick()
        // the chosen tab is stored and outlives the test: later tests start on the shelf
        PagesSetting.Companion().edit { it.mainPageIndex = 0 }
        idle()
        return Tab(controller, AppLaunch.findView(root, InspirationListWithToolbar::class.java)!!)
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lets background work (coroutines on other threads) finish until [done] holds.
     */
    fun waitFor(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        throw AssertionError("等待超时")
    }

    /**
     * Starts the activity the given one (or the application) asked to start, as Android would.
     */
    @Suppress("UNCHECKED_CAST")
    fun startNext(from: Activity?): ActivityController<out Activity> {
        val intent: Intent = (if (from != null) shadowOf(from).nextStartedActivity else null)
            ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: throw AssertionError("没有启动新的界面")
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(clazz, intent).setup()
        idle()
        return controller
    }

    fun texts(view: View): List<String> = AppLaunch.shownTexts(view)

    fun findInput(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findInput(view.getChildAt(i))?.let { return it }
        return null
    }

    /** the app shows its toasts in its own layout */
    fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.velreno.write.R.id.toastText)?.text?.toString()

    fun latestDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Taps the row at [position] of a laid-out list.
     */
    fun clickRow(list: RecyclerView, position: Int, long: Boolean = false) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        if (long) row.performLongClick() else row.performClick()
        idle()
    }
}
