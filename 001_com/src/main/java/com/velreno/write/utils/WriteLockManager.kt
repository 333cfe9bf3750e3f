/*
 * Enforces a writing lock across the app: while a word target remains or a time window is still
 * open, leaving an activity relaunches that activity and posts a floating lock view. init must run
 * first; it registers the lifecycle callbacks, creates writeLockFloatHelper, stores app and loads
 * the saved counters. The remainLockCount setter clamps values and, when the lock lapses, sends
 * the end event and hides the view. addEditedChapter saves the counters and edited chapter keys to
 * a JSON file through WriteLockData. onActivityPaused relaunches the activity and schedules the
 * view, and onActivityResumed cancels and hides it.
 */
package com.velreno.write.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.content.Context
import android.os.Handler
import app.context.showCustomToast
import com.velreno.router.Router
import com.velreno.write.MyApplication
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.write.WriteLockDismissFirst
import com.velreno.write.write_lock.ChapterLockRetryHandler
import com.velreno.write.write_lock.ForceUnlockDialogHandler
import com.velreno.write.write_lock.WriteLockDataLoader
import com.velreno.write.view.project.write.lock.WriteLockFloatHelper
import app.core.RomUtils
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * 写作锁管理器
 */
object WriteLockManager : Application.ActivityLifecycleCallbacks {

    //写作锁剩余字数（限制在0到最大字数之间），开始时间，时长，最大字数
    var remainLockCount = 0
        set(value) {
            // The lock state is read before assigning, so the end event fires only on a change
            // from locked to unlocked. With maxLockCount 500, a value of -20 stores 0 and a value
            // of 800 stores 500.
            val isInLockMode = isInWriteLock()
            field = min(max(value, 0), maxLockCount)
            // The lock can still hold by time after the count reaches 0, so nothing fires until
            // both parts are spent.
            if (!isInWriteLock() && isInLockMode) {
                Router.dispatchEvent("event/onWriteLockEnded")
                writeLockFloatHelper.hide()
            }
        }
    var lockStartTime = 0L
    var lockTimeLength: Long = 0
    var maxLockCount = 0

    //写作锁视图
    lateinit var writeLockFloatHelper: WriteLockFloatHelper

    //应用上下文引用
    lateinit var app: MyApplication

    @SuppressLint("StaticFieldLeak")
    var curActivity: Activity? = null
    @SuppressLint("StaticFieldLeak")
    var showingActivity: Activity? = null
    var recoverActivity: Class<*>? = null

    private val handler = Handler()
    private val showWriteLockRunnable = Runnable {
        writeLockFloatHelper.show()
    }

    val showWriteLockDelayTime: Long
        get() = if (RomUtils.isVivo()){
            0
        } else if (RomUtils.isOppo()){
            0
        } else {
            0
        }

    //需要显示写作锁的界面
    val showActivitySet = hashSetOf<Class<*>>()
    //在后台在线的activity类型
    val liveActivitySet = hashSetOf<Class<*>>()

    fun getWriteLockRemainInfo(): String {
        val remainCount = WriteLockManager.remainLockCount
        // This is the remaining time in milliseconds, and it goes negative once the window has
        // passed.
        val timeCount = lockTimeLength - (System.currentTimeMillis() - lockStartTime)
        val info = StringBuilder("剩")
        if (remainCount>0){
            info.append("${remainCount}字 ")
        }
        if (timeCount>0){
            // Integer division plus one rounds up: 90000 ms gives 1 + 1 = 2 minutes, and 30000 ms
            // gives 0 + 1 = 1 minute.
            val fen = timeCount / 60000 + 1
            info.append("${fen}分钟")
        }
        // Trimming drops the space left after the word part when there is no time part; with
        // neither part the result is just "剩".
        return info.toString().trim()
    }

    fun init(application: MyApplication) {
        application.registerActivityLifecycleCallbacks(this)
        writeLockFloatHelper = WriteLockFloatHelper(application)
        this.app = application
        WriteLockDataLoader().let {
            // maxLockCount is set before remainLockCount because the setter clamps to the maximum,
            // which is still 0 at this point.
            maxLockCount = it.maxLockCount
            remainLockCount = it.remainLockCount
            lockStartTime = it.lockStartTime
            lockTimeLength = it.lockTimeLength
        }
    }

    /**
     * 记录锁定期间写过的章节，并保存锁定状态（重启应用后锁定仍在）
     */
    fun addEditedChapter(book: Book, chapter: Node) {
        val data = WriteLockData.load()
        // A chapter is identified by the book's createTime and the chapter's createTime joined
        // with a slash.
        val key = "${book.createTime}/${chapter.createTime}"
        // A saved start time that differs from the current one marks a new lock session, so keys
        // from the earlier session are discarded.
        if (data.lockStartTime != lockStartTime) {
            data.editedChapters.clear()
        }
        if (!data.editedChapters.contains(key)) {
            data.editedChapters.add(key)
        }
        data.maxLockCount = maxLockCount
        data.remainLockCount = remainLockCount
        data.lockStartTime = lockStartTime
        data.lockTimeLength = lockTimeLength
        data.save()
    }

    /**
     * 章节锁定信息，第3次确认时强制解锁
     */
    fun showChapterLockInfo(context: Context, book: Book, chapter: Node, middleAccessCount: Int = 1) {
        NooyDialog.showMessage(
            context,
            "码字锁定中",
            "《${book.name}》${chapter.name}\n${getWriteLockRemainInfo()}\n完成目标后才能解锁，确定要强制解锁吗？（${middleAccessCount}/3）",
            "取消",
            WriteLockDismissFirst,
            "强制解锁",
            if (middleAccessCount == 3) {
                ForceUnlockDialogHandler(middleAccessCount, context, book, chapter)
            } else {
                ChapterLockRetryHandler(middleAccessCount, context, book, chapter)
            }
        )
    }

    fun forceUnlock(context: Context, book: Book, chapter: Node) {
        // Zeroing the length ends the time part of the lock.
        lockTimeLength = 0
        // With words remaining, the setter sees the change from locked to unlocked and fires the
        // event itself. Otherwise the lock is already off by the time the setter would run, so the
        // event and hide are done here directly.
        if (remainLockCount > 0) {
            remainLockCount = 0
        } else {
            Router.dispatchEvent("event/onWriteLockEnded")
            writeLockFloatHelper.hide()
        }
        // Saving a fresh WriteLockData overwrites the file with zero counters and an empty chapter
        // list.
        WriteLockData().save()
        logDebug("forceUnlock:${book.name}/${chapter.name}")
        context.showCustomToast("已强制解锁")
    }

    class WriteLockData {
        var maxLockCount = 0
        var remainLockCount = 0
        var lockStartTime = 0L
        var lockTimeLength = 0L
        val editedChapters = arrayListOf<String>()

        fun save() {
            val file = File(PATH)
            file.parentFile?.mkdirs()
            file.writeText(gson.toJson(this))
        }

        override fun toString(): String {
            return "WriteLockData(maxLockCount=$maxLockCount, remainLockCount=$remainLockCount, lockStartTime=$lockStartTime, lockTimeLength=$lockTimeLength, editedChapters=$editedChapters)"
        }

        companion object {
            val PATH = "${DataPaths.FILES_DIR}/writeLock.json"

            fun load(): WriteLockData {
                return try {
                    // A missing file, unreadable JSON or a null result all give default data.
                    gson.fromJson(File(PATH).readText(), WriteLockData::class.java) ?: WriteLockData()
                } catch (e: Exception) {
                    WriteLockData()
                }
            }
        }
    }

    /**
     * The lock holds while words remain or while the elapsed time is below lockTimeLength; a
     * length of 0 turns the time part off.
     */
    fun isInWriteLock() = remainLockCount > 0 || System.currentTimeMillis() - lockStartTime < lockTimeLength

    override fun onActivityPaused(activity: Activity) {
        if (activity == showingActivity) {
            showingActivity = null
        }
        val isFinish = MyApplication.getInstance().isFinish()
        val isStartActivity = MyApplication.getInstance().isStartActivity()
        // The activity is relaunched only while the lock is active, the app is not finishing and
        // no in-app start is in progress.
        if (!isFinish && isInWriteLock() && !isStartActivity){
            val intent = Intent(
                app,
                activity::class.java
            )
            // NEW_TASK is needed when starting from the application context, and SINGLE_TOP with
            // CLEAR_TOP brings back the existing instance rather than creating a new one.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
            val pi = PendingIntent.getActivity(
                app,
                0,
                intent,
                0
            )
            try {
                pi.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
                // If the PendingIntent was canceled, the float view is shown at once as a
                // fallback.
                writeLockFloatHelper.show()
            }
            recoverActivity = activity::class.java
            showWriteLockView()
        }
        logDebug("onActivityPaused:" + activity::class.java.simpleName)
    }

    private fun hideWriteLockView() {
        // Removing the pending runnable stops a delayed show from firing after the user has
        // already come back.
        handler.removeCallbacks(showWriteLockRunnable)
        writeLockFloatHelper.hide()
    }

    private fun showWriteLockView() {
        handler.postDelayed(showWriteLockRunnable, showWriteLockDelayTime)
    }

    override fun onActivityResumed(activity: Activity) {
        showingActivity = activity
        logDebug("onActivityResumed:" + activity::class.java.simpleName)
        if (isInWriteLock()) {
            hideWriteLockView()
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {

    }

}
