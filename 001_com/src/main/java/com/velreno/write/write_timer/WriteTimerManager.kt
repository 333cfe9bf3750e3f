/*
 * Runs one writing-session timer that tracks elapsed writing time and characters typed, and saves
 * its progress so an unfinished session carries on after a restart. init() must be called first.
 * It restores any saved TimerState, then subscribes to editor input route events, activity
 * lifecycle callbacks and a broadcast receiver. start() creates the state, and a Handler loop
 * (refreshRunnable) does three jobs: it moves running time into recordedTime, saves the state, and
 * ends the session when the target is reached. Pausing sets startTime to 0 after adding the
 * running time to recordedTime, and resuming sets startTime to now again. Two floating views, a
 * mini view and a window showing either running or result content, are swapped as the state
 * changes and as TimerActivity comes to the front or leaves it.
 */
package com.velreno.write.write_timer

import android.app.Activity
import android.app.Application
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.velreno.easylivedata.LiveDataDelegates
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.MyApplication
import com.velreno.write.R
import com.velreno.write.receiver.TimerReceiver
import com.velreno.write.timerReceiverFactory
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.utils.TimeUtil
import com.velreno.write.view.activity.TimerActivity
import com.velreno.write.write_timer.view.WriteTimerMiniFloatHelper
import com.velreno.write.write_timer.view.WriteTimerWindowFloatHelper
import com.velreno.write.write_timer.view.WriteTimerWindowFrameView
import com.velreno.write.write_timer.view.WriteTimerWindowResultView
import com.velreno.write.write_timer.view.WriteTimerWindowRunningView

object WriteTimerManager : Application.ActivityLifecycleCallbacks {

    /**
     * Ten seconds with no input counts as rest when auto-pause is on.
     */
    private const val REST_THRESHOLD = 1000 * 10L
    /**
     * 60000 / 10 = 6000 ms, so progress is saved to storage at most every 6 seconds.
     */
    private const val SAVE_INTERVAL = 1000 * 60L / 10
    /**
     * 3000 / 10 = 300 ms between ticks of refreshRunnable.
     */
    private const val REFRESH_INTERVAL = 1000 * 3L / 10L

    private var lastSaveTime = 0L

    /**
     * Setting this to false, even when it is already false, swaps the window content to the result
     * page; stop() and refreshRunnable do this when a session ends.
     */
    var started = false
        set(value) {
            field = value
            if (!value) {
                showResultPage()
            }
        }

    private val miniHelper by lazy { WriteTimerMiniFloatHelper(MyApplication.instance) }
    /**
     * Reading frameView also forces windowHelper to be created.
     */
    private val frameView by lazy { windowHelper.contentView as WriteTimerWindowFrameView }
    private val windowHelper by lazy {
        WriteTimerWindowFloatHelper(MyApplication.instance).apply {
            setContentView(WriteTimerWindowFrameView(MyApplication.instance))
        }
    }

    var state: TimerState? by LiveDataDelegates.lazyLiveData<TimerState?> { null }

    //恢复上次未完成的计时
    private fun recoverIfNeeded() {
        val state = TimerState.read()
        if (state == null) {
            return
        } else if (checkCompleted(state)) {
            return
        } else {
            // startTime is reset to now, so time while the app was closed is not counted; only the
            // saved recordedTime carries over.
            this.state = state
            state.startTime = System.currentTimeMillis()
            start()
            // In auto-pause mode the recovered session stays paused until the next input resumes
            // it.
            if (state.autPauseWhenRest) {
                pause(true)
            }
        }
    }

    /**
     * A null state counts as completed. A Normal session with a target of 0 or less never
     * completes.
     */
    private fun checkCompleted(state: TimerState?): Boolean {
        if (state == null) {
            return true
        } else if (state.mode == TimerMode.Normal && state.targetTime <= 0) {
            return false
        } else {
            // A paused state has startTime 0; it is set to now here, so only recordedTime counts
            // in the sum below.
            if (state.startTime == 0L) {
                state.startTime = System.currentTimeMillis()
            }
            // Example: target 60000, recordedTime 50000, started 12000 ms ago gives 62000 >=
            // 60000, so the session is complete.
            val runningTime = System.currentTimeMillis() - state.startTime + state.recordedTime
            if (runningTime >= state.targetTime) {
                return true
            }
        }
        return false
    }

    private fun showResultPage() {
        frameView.setContent(WriteTimerWindowResultView(MyApplication.instance).apply {
            val state = WriteTimerManager.state
            if (state != null) {
                findViewById<TextView>(R.id.resultInfoTv).text =
                    "在过去的${TimeUtil.getHourMinuteSecondString(state.recordedTime)}里，您一共码了${state.count}字。\n点击下面的按钮可以使用该配置重新计时"
            } else {
                findViewById<TextView>(R.id.resultInfoTv).text = ""
            }
            findViewById<NooyContainer>(R.id.finishRoot).setOnClickListener { windowHelper.animateHide() }
            // The restart works because a session showing this page has already ended, so start()
            // does not refuse it.
            findViewById<TextView>(R.id.oneMoreTv).setOnClickListener {
                state?.also {
                    windowHelper.animateHide()
                    start(it.mode, it.targetTime, it.autPauseWhenRest, it.noReduceCountWhenDelete)
                }
            }
        })
        frameView.findViewById<AppCompatImageView>(R.id.minimizeIv).setImageResource(R.drawable.ic_close)
        frameView.findViewById<AppCompatImageView>(R.id.minimizeIv).setOnClickListener { windowHelper.animateHide() }
        frameView.findViewById<AppCompatImageView>(R.id.gameHomeIv).visibility = View.VISIBLE
    }

    /**
     * Reads false when there is no state, and every write saves the state.
     */
    var paused: Boolean
        get() = state?.paused == true
        set(value) {
            state?.paused = value
            state?.save()
        }

    //lastInputTime超过10秒就认为开始休息
    private var lastInputTime = 0L
    /**
     * Handler() binds to the looper of the thread that first initializes this object, and every
     * runnable below runs on that thread.
     */
    private val handler = Handler()
    private var hiddenFloatView = 0 //0 全都不显示 1 隐藏了悬浮球 2 隐藏了悬浮窗
    private fun toggleFloatViewVisibility() {

    }

    private val autoPauseRunnable = Runnable { checkShouldAutoPause() }

    fun checkShouldAutoPause() {
        // Example: the last input was 12000 ms ago, which is at least 10000, so the session
        // auto-pauses.
        if (state?.autPauseWhenRest == true && System.currentTimeMillis() - lastInputTime >= WriteTimerManager.REST_THRESHOLD) {
            pause(true)
        }
    }

    fun init() {
        // Any saved session is restored before the input and lifecycle subscriptions start.
        recoverIfNeeded()
        Router.register(this)
        MyApplication.instance.registerActivityLifecycleCallbacks(this)
        MyApplication.instance.registerReceiver(timerReceiverFactory(), IntentFilter(TimerReceiver.ACTION))
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    private var lastActivityIsTimerActivity = false

    override fun onActivityResumed(activity: Activity) {
        // When TimerActivity comes up, it notes which floating view was showing, checking the mini
        // view first, then hides both. The next other activity to resume shows that same view
        // again.
        if (activity is TimerActivity) {
            hiddenFloatView = if (!started) 0
            else if (miniHelper.isShowing) 1
            else if (windowHelper.isShowing) 2
            else 0
            miniHelper.animateHide()
            windowHelper.animateHide()
            lastActivityIsTimerActivity = true
        } else if (lastActivityIsTimerActivity) {
            lastActivityIsTimerActivity = false
            when (hiddenFloatView) {
                1 -> miniHelper.animateShow()
                2 -> windowHelper.animateShow()
            }
        }
    }

    @OnRouteEvent(eventName = "event/editor/onInputImmediately")
    fun onInput(count: Int, copyCount: Int) {

        // Each keystroke cancels the pending auto-pause and starts the 10 second rest window
        // again.
        handler.removeCallbacks(autoPauseRunnable)
        lastInputTime = System.currentTimeMillis()

        // In auto-pause mode any input resumes the timer, even after a manual pause; resume() does
        // nothing if the timer is not paused.
        if (state?.autPauseWhenRest == true) {
            resume()
        }
        if (paused) {
            return
        }

        // A negative count is a deletion. Example: -3 with noReduceCountWhenDelete true adds 0;
        // with it false the total drops by 3 and is clamped at 0 below.
        state?.count = (state?.count ?: 0) + if (count >= 0 || state?.noReduceCountWhenDelete == false) count else 0
        if ((state?.count ?: 0) < 0) {
            state?.count = 0
        }
        handler.postDelayed(autoPauseRunnable, REST_THRESHOLD)

    }

    /**
     * Only written by pause(); tells whether the latest pause was automatic.
     */
    var isAutoPause = false

    //暂停时把已计的时长累加到recordedTime中
    fun pause(isAuto: Boolean = false) {
        if (paused) {
            return
        }
        handler.removeCallbacks(autoPauseRunnable)
        paused = true
        isAutoPause = isAuto
        val state = state
        if (state != null) {
            // Example: recordedTime 20000 with startTime 4000 ms ago becomes 24000. startTime is
            // then set to 0, meaning not running.
            if (state.startTime > 0) {
                state.recordedTime += System.currentTimeMillis() - state.startTime
            }
            state.startTime = 0
        }
        if (frameView.contentView is WriteTimerWindowRunningView) {
            (frameView.contentView as WriteTimerWindowRunningView).refreshPauseStatus()
        }
        // Stops the tick loop; resume() starts it again through startRefreshTask().
        handler.removeCallbacks(refreshRunnable)
    }

    fun resume() {
        if (!paused) {
            return
        }
        handler.removeCallbacks(autoPauseRunnable)
        paused = false
        // Counting starts again from now, so the paused span is never added to recordedTime.
        state?.startTime = System.currentTimeMillis()
        startRefreshTask()
    }

    private val refreshRunnable = object : Runnable {
        override fun run() {

            // The loop ends here without posting again while paused or without state.
            if (state == null || paused) {
                return
            }

            // Moving elapsed time into recordedTime and resetting startTime before saving means a
            // crash loses at most about 6 seconds.
            if (System.currentTimeMillis() - lastSaveTime > SAVE_INTERVAL) {
                lastSaveTime = System.currentTimeMillis()
                state?.also {
                    it.recordedTime = (state?.recordedTime ?: 0L) + (System.currentTimeMillis() - (state?.startTime ?: System.currentTimeMillis()))
                }
                state?.startTime = System.currentTimeMillis()
                state?.save()
            }

            // On completion, started = false shows the result page, the remaining time is added,
            // and the saved state is deleted so it is not recovered at startup.
            if (checkCompleted(state)) {
                started = false
                state?.also {
                    it.recordedTime = (state?.recordedTime ?: 0L) + (System.currentTimeMillis() - (state?.startTime ?: System.currentTimeMillis()))
                }
                state?.startTime = 0
                state?.delete()
                return
            } else {
                // The loop posts again only while started, so stop() also ends it at the next
                // tick.
                if (started) {
                    handler.postDelayed(this, REFRESH_INTERVAL)
                }
            }

        }
    }

    private fun startRefreshTask() {
        if (frameView.contentView is WriteTimerWindowRunningView) {
            (frameView.contentView as WriteTimerWindowRunningView).refreshPauseStatus()
        }
        // Posts the first tick right away; later ticks post themselves every 300 ms.
        handler.post(refreshRunnable)
    }

    fun showMiniView() {
        miniHelper.animateShow()
        windowHelper.animateHide()
    }

    fun showWindow() {
        miniHelper.animateHide()
        windowHelper.animateShow()
        // A running session gets the running content with a minimize button that leads to the mini
        // view; an ended one gets the result page.
        if (started) {
            if (frameView.contentView !is WriteTimerWindowRunningView) {
                frameView.setContent(WriteTimerWindowRunningView(MyApplication.instance))
            }
            frameView.findViewById<AppCompatImageView>(R.id.gameHomeIv).visibility = View.GONE
            frameView.findViewById<AppCompatImageView>(R.id.minimizeIv).setImageResource(R.drawable.ic_minimize)
            frameView.findViewById<AppCompatImageView>(R.id.minimizeIv).setOnClickListener { showMiniView() }
        } else {
            showResultPage()
        }
    }

    fun start(mode: TimerMode, time: Long, autoPauseWhenRest: Boolean, noReduceCountWhenDelete: Boolean) {
        // A session that is still running and not yet complete is left as it is, and the call is
        // ignored.
        if (started && state != null && !checkCompleted(state)) {
            return
        }
        state = TimerState(mode, time, 0, 0, System.currentTimeMillis(), autoPauseWhenRest, false, noReduceCountWhenDelete)
        start()
        // Auto-pause sessions begin paused and wait for the first input.
        if (autoPauseWhenRest) {
            pause(true)
        }
    }

    private fun start() {
        started = true
        startRefreshTask()
        miniHelper.animateShow()
        // Tapping the mini view opens the full window.
        miniHelper.onClick { showWindow() }
    }

    fun stop() {
        handler.removeCallbacks(autoPauseRunnable)
        // started = false shows the result page, and showWindow() then brings up the window with
        // that page.
        started = false
        state?.delete()
        showWindow()
    }
}
