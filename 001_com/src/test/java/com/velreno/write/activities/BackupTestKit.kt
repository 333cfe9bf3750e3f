/*
 * Sets up and drives the backup screen under Robolectric. Tests reset the shared backup settings
 * first, open the screen, and then read its rows, texts and toasts or tap by visible text. Most
 * helpers idle the paused main looper before reading views, so work the activity posted has
 * already run. waitFor also sleeps between rounds so that results from other threads can arrive.
 * Several helpers measure and lay out at a fixed 1080×1920 pixel size, because views that were
 * never laid out have no size and a RecyclerView creates no row views until it is laid out.
 */
package com.velreno.write.activities

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.view.activity.BackupActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * What the backup tests share: a clean backup folder, the backup screen as the personal centre
 * opens it (a plain intent for its class), its rows, and waiting for work done off the main thread.
 */
object BackupTestKit {
    fun resetBackupData(dir: File) {
        RuntimeEnvironment.getApplication()
        // BackupManager.backupData outlives a single test, so the folder, the last backup name,
        // and the WebDAV address and credentials are all overwritten here. This keeps one test's
        // backup state from reaching the next.
        BackupManager.backupData.apply {
            backupDir = dir.absolutePath
            lastBackupFileName = ""
            webDavAddress = ""
            webDavUsername = ""
            webDavPw = ""
        }
    }

    fun openBackupScreen(): BackupActivity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()

    fun idle() {
        // Advances the main looper's clock by 400 ms, so posts delayed to fall within that span
        // run as well as those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /**
     * Polls for up to 15 s of wall-clock time. Each round runs what is queued on the main looper,
     * then sleeps 20 ms so background threads can progress. Once the condition holds, the closing
     * 400 ms idle lets delayed follow-up posts run.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        idle()
    }

    fun rows(activity: BackupActivity): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.backupList)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        // Returns only the children the layout pass created, which are the rows that fit in the
        // 1920 pixel height, not every adapter item.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Null when no toast was shown or when the toast's view has no toastText view.
     */
    fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()

    fun layout(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        // The width is exact but the height is at most 1920, so the view is laid out at its own
        // measured height.
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    fun texts(view: View): List<String> {
        val texts = arrayListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return texts
    }

    fun findText(view: View, text: String): TextView? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /**
     * Taps the nearest clickable view around the text.
     */
    fun tapText(root: View, text: String) {
        layout(root)
        var view: View = findText(root, text) ?: throw AssertionError("no \"$text\" on screen")
        // Climbs from the matched text to the first clickable ancestor. If no ancestor is
        // clickable, the climb stops at the topmost View, and that view gets the click.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /**
     * The device is on Wi-Fi, where backups are uploaded to WebDAV.
     */
    fun onWifi() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Only the capabilities reported for the active network change; code that asks
        // ConnectivityManager for them then sees a Wi-Fi transport.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
}
