package com.velreno.write.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Starts the app as the launcher would: the manifest's MAIN/LAUNCHER activity first, then every
 * activity that one starts, until the app rests on an activity that starts no other.
 */
object AppLaunch {

    fun launch(maxHops: Int = 5): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: throw AssertionError("清单中没有启动 Activity")
        var controller = start(intent)
        repeat(maxHops) {
            // let splash delays and posted work run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            val next = shadowOf(controller.get()).nextStartedActivity ?: return controller
            intent = next
            controller = start(intent)
        }
        return controller
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<out Activity> {
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(clazz, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Texts of the TextViews shown, in layout order.
     */
    fun shownTexts(view: View): List<String> {
        val texts = arrayListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return texts
    }

    fun <T : View> findView(view: View, clazz: Class<T>): T? {
        if (clazz.isInstance(view)) return clazz.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            findView(view.getChildAt(i), clazz)?.let { return it }
        }
        return null
    }
}
