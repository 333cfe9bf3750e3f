/*
 * Runs a floating panel for a word-count contest. It counts characters typed in the editor,
 * uploads the running total through IMManager, and keeps requesting room sync data until the
 * contest ends. Instances come only from getInstance, which holds the helper weakly. onViewCreated
 * starts the refresh loop, and later rounds and delayed uploads run on refreshHandler. Route
 * events move the panel through its life: start resets it, input adds to the count, sync data is
 * stored and room details are fetched once, and end stops the loop and shows the result; most
 * handlers check the shared isFinished flag first.
 */
package com.velreno.write.view.project.pk

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.context.inflateView
import app.context.showCustomToast
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.entity.game.GamePutData
import com.syvafen.write.im.entity.game.GameResult
import com.syvafen.write.im.entity.game.GameSyncData
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.data.PkInfoManager
import com.velreno.write.common.entity.pk.RoomAndUsers
import com.velreno.write.common.network.retrofit.getPkService
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.float_view.BaseFloatViewHelper
import com.velreno.write.service.PkService
import com.velreno.write.view.activity.pk.PkResultActivity
import java.lang.ref.WeakReference
import kotlin.math.max

class PkFloatViewHelper : BaseFloatViewHelper {
    /**
     * The count is kept in PkInfoManager.myValue, so the total lives in shared state rather than
     * in this instance.
     */
    var count: Int
        get() = PkInfoManager.myValue
        set(value) {
            PkInfoManager.myValue = value
        }
    var isPostingInputData = false
    var isFinished = false
    var isGettingRoomInfo = false
    var refreshDuration = 5
    var interval = 1000L// 编辑字数数据上传的间隔
    var lastSyncTime = 0L
    var refreshHandler = Handler()
    /**
     * Each run asks once for room sync and then schedules itself again after refreshDuration
     * seconds (5 until sync data sets it). A run after isFinished still syncs once but does not
     * schedule another.
     */
    val refreshRunnable = object : Runnable {
        override fun run() {
            IMManager.getInstance().syncRoomData(PkInfoManager.roomId)
            if (isFinished) {
                return
            }
            refreshHandler.postDelayed(this, refreshDuration * 1000L)
        }
    }

    private constructor(context: Context) : super(context) {
        Router.register(this)
    }

    override fun onCreateView(context: Context): View {
        return context.inflateView(R.layout.float_pk_info_root)!!
    }

    /**
     * The first refresh is posted to the view's queue, and every later run is scheduled on
     * refreshHandler by the runnable itself.
     */
    override fun View.onViewCreated() {
        enableDrag()
        findViewById<RouteView>(R.id.routeView).to("content/pk/simpleView").navigate()
        post(refreshRunnable)
    }

    companion object {
        private var instance: WeakReference<PkFloatViewHelper>? = null
        var isFloatViewShowing = false
        /**
         * The live instance is returned while the weak reference still holds it. Otherwise a new
         * helper is built and its reference replaces the old one.
         */
        fun getInstance(context: Context): PkFloatViewHelper {
            var viewHelper: PkFloatViewHelper? = null
            if (instance != null) {
                viewHelper = instance!!.get()
            }
            return viewHelper ?: PkFloatViewHelper(context).also {
                instance = WeakReference(it)
            }
        }
    }

    @OnRouteEvent(eventName = "event/editor/onInput")
    fun onEditorInput(count: Int, copyCount: Int) {
        if (isFinished) return
        // Only count minus copyCount is added, never less than zero. For example, 10 and 4 add 6,
        // while 3 and 5 add 0.
        this.count += max(count - copyCount, 0)
        // If more than interval ms have passed since the last upload, it uploads at once.
        // Otherwise one delayed upload is scheduled for the time left, so 300 ms after a sync it
        // waits 700 ms. Inputs during that wait only add to count, which update reads when it
        // finally runs.
        if (System.currentTimeMillis() - lastSyncTime > interval) {
            update()
        } else if (!isPostingInputData) {
            refreshHandler.postDelayed(object : Runnable {
                override fun run() {
                    update()
                    isPostingInputData = false
                }
            }, interval - (System.currentTimeMillis() - lastSyncTime))
            isPostingInputData = true
        }
    }

    override fun show(x: Int, y: Int) {
        super.show(x, y)
        // Registration is repeated here each time the panel is shown.
        Router.register(this)
    }

    fun update() {
        // The whole running total is sent, not a delta, and lastSyncTime is then reset for the
        // throttle in onEditorInput.
        val data = GamePutData(1, null, PkInfoManager.roomId, count)
        IMManager.getInstance().putGameData(data)
        lastSyncTime = System.currentTimeMillis()
    }

    @OnRouteEvent(eventName = "event/pk/onRoomPkData")
    fun onReceivedSyncData(gameSyncData: GameSyncData) {
        // An empty player list is taken as the end of the contest: the loop stops and nothing
        // after this point is stored.
        if (gameSyncData.list.isEmpty()) {
            refreshHandler.removeCallbacks(refreshRunnable)
            isFinished = true
        }
        if (isFinished) return
        PkInfoManager.pkSyncData = gameSyncData
        refreshDuration = gameSyncData.duration
        // Room details are fetched only while type or target is still -1 and no fetch is running.
        if (!isGettingRoomInfo && (PkInfoManager.roomType == -1 || PkInfoManager.aimValue == -1)) {
            refreshRoomInfo()
        }
    }

    fun refreshRoomInfo() {
        this.asyncUi {
            if (isFinished) return@asyncUi
            isGettingRoomInfo = true
            try {
                // A missing type or value is stored as -1 so the next sync fetches again.
                // onRoomInfoGet is sent whenever the call returns without an exception, even with
                // no data.
                getPkService().roomAndUsers(PkInfoManager.roomId).run {
                    val roomAndUsers = data as RoomAndUsers?
                    roomAndUsers?.apply {
                        room?.also {
                            PkInfoManager.roomType = it.type ?: -1
                            PkInfoManager.aimValue = it.value ?: -1
                            PkInfoManager.roomInfo = it
                        }
                        users?.forEach { user ->
                            UserInfoManager.putUserInfo(user)
                        }
                    }
                    Router.dispatchEvent("event/pk/onRoomInfoGet")
                }
            } catch (e: Exception) {
                // 获取房间信息失败时忽略，下次同步时会重试
            }
            // The flag is cleared after the try/catch, so a failed fetch does not block later
            // retries.
            isGettingRoomInfo = false
        }
    }

    @OnRouteEvent(eventName = "event/pk/onEnterRoom")
    fun onEnterPkRoomActivity() {
        // Only a finished panel that is showing is hidden, and the service is stopped, when the
        // room screen opens.
        if (isFinished && isShowing()) {
            hide()
            context.stopService(Intent(context, PkService::class.java))
            PkInfoManager.roomRecoveryStatus
        }
    }

    @SuppressLint("RestrictedApi")
    @OnRouteEvent(eventName = "event/pk/onEnd")
    fun onPkEnd(gameResult: GameResult?) {
        isFinished = true
        refreshHandler.removeCallbacks(refreshRunnable)
        getView()?.let {
            // 如果不是循环房间则关闭
            if (PkInfoManager.roomInfo?.loopRoom != true) {
                hide()
                PkInfoManager.roomInfo = null
                PkInfoManager.roomRecoveryStatus = null
                context.stopService(Intent(context, PkService::class.java))
            } else {
                it.findViewById<RouteView>(R.id.routeView).to("content/pk/finishView").navigate()
            }
            if (gameResult != null) {
                // 发送通知
                val builder = NotificationCompat.Builder(it.context, "pkResult")
                    .setContentTitle("拼字结果")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("当前拼字已结束，您的排名为：第${gameResult.rank}名。点击查看战绩。")
                // Tapping the notification opens PkResultActivity with gameResult.id as the room
                // code, or empty text when id is null.
                builder.setContentIntent(PendingIntent.getActivity(it.context, 0, Intent(it.context, PkResultActivity::class.java).apply {
                    putExtra("roomCode", gameResult.id?.toString() ?: "")
                }, PendingIntent.FLAG_CANCEL_CURRENT));   //设置通知的点击事件
                val notification = builder.build();     //生成通知
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL    //点击后自动取消
                //创建通知渠道（适配Android8.0以上）
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManagerCompat.from(
                        it.context
                    )
                        .createNotificationChannel(
                            NotificationChannel(
                                "pkResult",
                                "拼字结果通知",
                                NotificationManager.IMPORTANCE_DEFAULT
                            )
                        )
                }
                NotificationManagerCompat.from(it.context).notify(1, notification)
            }
            // This toast shows whenever the view exists, even without a result.
            context.showCustomToast("当前拼字已结束")
        }
    }

    @SuppressLint("RestrictedApi")
    @OnRouteEvent(eventName = "event/pk/onStart")
    fun onPkStart(roomId: Int) {
        // It acts only after a finish: it resets the shared count, restarts the refresh loop and
        // brings back the simple view.
        if (!isFinished) return
        isFinished = false
        count = 0
        refreshHandler.post(refreshRunnable)
        getView().findViewById<RouteView>(R.id.routeView).to("content/pk/simpleView").navigate()
    }

    fun refreshUi() {

    }
}
