/*
 * Holds the notices most recently fetched from the system service and records the last-read notice
 * in default shared preferences. After each fetch attempt, and each time a new notice is marked
 * read, registered listeners run on the main thread. tryRefreshNotice, also reachable through the
 * route event, fetches at most once an hour. showNoticeDialog marks its notice read once the
 * dialog is dismissed.
 */
package com.velreno.write.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.core.content.edit

import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.MyApplication
import com.velreno.write.common.network.Notice
import com.velreno.write.common.network.retrofit.getSystemService
import com.velreno.write.common.view.dialog.NooyDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object NoticeManager {
    var noticeList = listOf<Notice>()
        private set
    private var lastRefreshTime = 0L
    private val refreshListeners = LinkedHashSet<(() -> Unit)>()
    private const val KEY_READ_NOTICE_ID = "read_notice_id"
    private const val KEY_READ_NOTICE_START_TIME = "read_notice_start_time"
    private const val KEY_NOTICE_LAST_REFRESH_TIME = "notice_last_refresh_time"
    /**
     * Fetches finish on an IO thread, so listeners are posted here to run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 1000 × 60 × 60 = 3,600,000 ms, one hour.
     */
    private const val REFRESH_DELTA_TIME = 1000 * 60 * 60
    private fun notifyRefreshed() {
        handler.post {
            refreshListeners.forEach {
                it()
            }
        }
    }
    /**
     * Null when the list is empty.
     */
    val latestNotice get() = noticeList.getOrNull(0)

    // A notice counts as read when either its id or its start time is not newer than the last one read
    fun hasRead(notice: Notice): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance)
        val lastReadNoticeId = sharedPreferences.getInt(KEY_READ_NOTICE_ID, 0)
        val lastReadNoticeStartTime = sharedPreferences.getLong(KEY_READ_NOTICE_START_TIME, 0)
        // A null id or start time compares as 0, so it counts as read whenever the stored value is
        // at least 0, including when nothing is stored yet.
        return lastReadNoticeId >= (notice.id ?: 0) || lastReadNoticeStartTime >= (notice.startTime
            ?: 0)
    }

    fun markNoticeAsRead(notice: Notice) {
        // Skipping here keeps an older notice from overwriting the stored id and avoids notifying
        // listeners.
        if (hasRead(notice)) return
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance)
        sharedPreferences.edit {
            putInt(KEY_READ_NOTICE_ID, notice.id ?: 0)
            putLong(
                KEY_READ_NOTICE_START_TIME, notice.startTime ?: System.currentTimeMillis()
            )
        }
        notifyRefreshed()
    }

    @OnRouteEvent(eventName = "action/refreshNotice")
    fun tryRefreshNotice() {
        // lastRefreshTime starts at 0, so the first call always fetches. Failed fetches leave it
        // unchanged, so the next call tries again.
        if (System.currentTimeMillis() - lastRefreshTime > REFRESH_DELTA_TIME) {
            refreshNotice()
        }
    }

    fun refreshNotice() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                noticeList = getSystemService().getNoticeList().data ?: listOf()
                lastRefreshTime = System.currentTimeMillis()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Listeners run even after a failed fetch, and the previous list stays in place.
            notifyRefreshed()
        }
    }

    fun addRefreshedListener(listener: (() -> Unit)) {
        refreshListeners += listener
    }

    fun removeRefreshedListener(listener: (() -> Unit)) {
        refreshListeners -= listener
    }

    fun showNoticeDialog(context: Context, notice: Notice) {
        val url = notice.url
        val dialog = NooyDialog.showMessage(context,
            notice.title ?: "通知",
            notice.content ?: "",
            "关闭",
            {
                it.dismiss()
            },
            if (url.isNullOrBlank()) "" else notice.buttonText ?: "查看详情",
            {
                it.dismiss()
                UrlLauncher.launch(url!!)
            })
        dialog.setCanceledOnTouchOutside(false)
        // Either button dismisses the dialog, so either one marks the notice read.
        dialog.setOnDismissListener {
            markNoticeAsRead(notice)
        }
    }
}
