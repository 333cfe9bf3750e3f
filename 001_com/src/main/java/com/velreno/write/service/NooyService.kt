/*
 * Runs a background service that keeps a foreground notification with quick-entry buttons for
 * inspiration fragments, and starts write-record sync, user info fetch, backup sync and a test
 * download. onCreate syncs write records, registers the service with Router so its @OnRouteEvent
 * methods receive theme, setting and editor-exit events, then shows the notification; onDestroy
 * releases the service from RouteCore. Each show or update builds a fresh notification from
 * commonSetting and the current night mode and posts it under id 9404. Network and file work runs
 * in asyncUi or GlobalScope coroutines, with blocking parts on Dispatchers.IO.
 */
package com.velreno.write.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Binder
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import app.context.loadDrawable
import app.context.showCustomToast
import app.filter.CollectionWrapper

import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.BuildConfig
import com.velreno.write.MyApplication
import com.velreno.write.R
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.data.nooy
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.ImageUtils
import com.velreno.write.common.utils.SensorManagerHelper
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.network.FileDownloader
import com.velreno.write.common.utils.webdav.WebDavHelper
import com.velreno.write.utils.WriteRecordSynchronizer
import com.velreno.write.view.activity.dev.VirtualFileManagerActivity
import com.velreno.write.view.activity.inspiration.InfCreateActivity
import com.velreno.write.view.activity.inspiration.InspirationFragmentListActivity

import org.jetbrains.anko.dip
import org.jetbrains.anko.notificationManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 描述：应用后台服务
 * <p>
 * 负责锦囊快捷入口通知、写作记录同步、用户信息获取等
 */
class NooyService: Service() {
    /**
     * Lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webDavHelper: WebDavHelper

    /**
     * Hands the service instance itself to clients that bind in the same process, so they can call
     * its methods directly.
     */
    inner class NooyServiceBinder: Binder() {
        fun getNooyService() = this@NooyService
    }

    /**
     * Each bind call gets a new binder, but every binder returns this same service.
     */
    override fun onBind(intent: Intent): IBinder = NooyServiceBinder()

    override fun onCreate() {
        super.onCreate()
        // Runs before Router.register, so this first sync does not depend on any routed event.
        syncWriteRecord()
        // Without this registration the @OnRouteEvent methods below never receive events;
        // onDestroy undoes it.
        Router.register(this)
        showOrUpdateInfQuickNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with Router.register in onCreate so routed events stop reaching a destroyed
        // service.
        RouteCore.destroyObject(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 旋转屏幕要更新锦囊快捷入口通知
        showOrUpdateInfQuickNotification()
    }

    // region 锦囊快捷入口通知
    @OnRouteEvent(eventName = "event/setting/infQuickEntryChange")
    fun onInfQuickEntryChanged(isOpen: Boolean) {
        // Turning the entry off only drops the foreground notification; the service itself keeps
        // running.
        if (isOpen) showOrUpdateInfQuickNotification()
        else closeInfQuickNotification()
    }

    /**
     * Also runs on theme changes, so the notification is rebuilt with the new colours.
     */
    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun showOrUpdateInfQuickNotification() {
        // Both guards return silently, leaving any notification already shown untouched.
        if (!MyApplication.checkDataVersion()) return
        if (!commonSetting.isInfQuickEntryOpen) return
        val notification = buildInfQuickNotification()
        try {
            // startForeground posts the notification and promotes the service; notify with the
            // same id 9404 re-posts it, so an updated build replaces the old one instead of adding
            // a second. Any exception from either call is caught and dropped, so the routed event
            // handler does not fail.
            startForeground(9404, notification)
            notificationManager.notify(9404, notification)
        } catch (e: Exception) {
        }
    }

    fun closeInfQuickNotification() {
        // Passing true removes the notification as well as leaving the foreground state.
        stopForeground(true)
    }

    /**
     * lastWriteRecordSyncTime and writeRecordSyncInterval are in milliseconds and are compared
     * with System.currentTimeMillis in syncWriteRecord.
     */
    companion object {
        // 上一次写作记录同步时间
        var lastWriteRecordSyncTime = 0L
        // 写作记录同步时间间隔
        var writeRecordSyncInterval = 10000L

        /**
         * Declared as a Context extension so any context can build the notification; the service
         * calls it on itself.
         */
        fun Context.buildInfQuickNotification(): Notification {
            return notificationManager.run {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // On Android O and later the channel must exist before posting; recreating the
                    // existing "add_inf" channel is a no-op. The builder below must use the same
                    // id.
                    createNotificationChannel(
                        NotificationChannel(
                            "add_inf", "快捷创建灵感片段", NotificationManager.IMPORTANCE_LOW
                        )
                    )
                }
                RemoteViews(packageName, R.layout.view_nooy_notification).apply {
                    when (BuildConfig.BUILD_TYPE) {
                        "alpha" -> {
                        }
                    }
                    setImageViewResource(R.id.notifyIcon, R.mipmap.ic_launcher)
                    // 第一个按钮的功能由设置决定
                    val applyIntent = Intent("com.velreno.write.action.ENTER_ACTIVITY")
                    // With setting value 1, the first button's intent gets a "dest" extra naming
                    // InspirationFragmentListActivity; any other value sends the action with no
                    // extra.
                    if (commonSetting.infQuickEntryFirstButtonFunc == 1) {
                        applyIntent.putExtra("dest", InspirationFragmentListActivity::class.java.name)
                    }

                    // Request code 0 with FLAG_UPDATE_CURRENT reuses the existing PendingIntent
                    // and replaces its extras, so changing the setting and rebuilding updates
                    // where the button leads.
                    setOnClickPendingIntent(
                        R.id.infQuickEntry, PendingIntent.getActivity(
                            this@buildInfQuickNotification,
                            0, applyIntent, PendingIntent.FLAG_UPDATE_CURRENT,
                        )
                    )
                    // The second argument to getPendingIntent picks the kind of fragment: 0 for
                    // text, 2 for picture and 1 for recording. The picture and camera buttons
                    // differ only in the boolean.
                    setOnClickPendingIntent(
                        R.id.addInfText, InfCreateActivity.getPendingIntent(
                            this@buildInfQuickNotification, 0
                        )
                    )
                    setOnClickPendingIntent(
                        R.id.addInfPic, InfCreateActivity.getPendingIntent(
                            this@buildInfQuickNotification, 2, false
                        )
                    )
                    setOnClickPendingIntent(
                        R.id.addInfCamera, InfCreateActivity.getPendingIntent(
                            this@buildInfQuickNotification,
                            2, true
                        )
                    )
                    setOnClickPendingIntent(
                        R.id.addInfRecord, InfCreateActivity.getPendingIntent(
                            this@buildInfQuickNotification,
                            1
                        )
                    )

                    // Gray is kept only if the night-mode check throws; otherwise one of the two
                    // colours below replaces it.
                    var contentColor = Color.GRAY
                    try {
                        // Masks uiMode down to the night bits, so other mode flags don't affect
                        // the comparison.
                        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            // 夜间模式下字体为浅色
                            contentColor = Color.parseColor("#DDDDDD")
                        } else {
                            // 否则就把浅色那套字体颜色挂上去
                            contentColor = Color.parseColor("#1E2337")
                        }
                    } catch (e: Exception) {
                    }

                    // The label here and the icon chosen below follow the same setting value as
                    // the first button's intent, so all three stay consistent.
                    if (commonSetting.infQuickEntryFirstButtonFunc == 1) {
                        setTextViewText(R.id.infQuickEntryTv, "锦囊")
                    } else {
                        setTextViewText(R.id.infQuickEntryTv, "笔落")
                    }
                    // The map is run for its side effect, applying contentColor to all five label
                    // views; the resulting list is only handed to CollectionWrapper.
                    CollectionWrapper(
                        arrayOf(
                            R.id.infQuickEntryTv, R.id.addInfTextTv,
                            R.id.addInfPicTv, R.id.addInfCameraTv,
                            R.id.addInfRecordTv
                        ).map {
                            setTextColor(
                                it, contentColor
                            )
                        }, 0
                    )

                    // 图标也按内容颜色着色
                    val w = dip(32)
                    // w is 32 dp in pixels for the current density, for example 96 px at density
                    // 3.0; every icon is tinted with contentColor at that size.
                    setImageViewBitmap(
                        R.id.infQuickEntryIv,
                        ImageUtils.tintDrawable(
                            loadDrawable(
                                if (commonSetting.infQuickEntryFirstButtonFunc == 1) {
                                    R.drawable.ic_inf_bag
                                } else {
                                    R.drawable.ic_home
                                }
                            ), contentColor, w
                        )
                    )
                    setImageViewBitmap(
                        R.id.addInfTextIv,
                        ImageUtils.tintDrawable(
                            loadDrawable(
                                R.drawable.ic_edit
                            ), contentColor, w
                        )
                    )
                    setImageViewBitmap(
                        R.id.addInfPicIv,
                        ImageUtils.tintDrawable(
                            loadDrawable(
                                R.drawable.ic_add_inf_image
                            ), contentColor, w
                        )
                    )
                    setImageViewBitmap(
                        R.id.addInfCameraIv,
                        ImageUtils.tintDrawable(
                            loadDrawable(
                                R.drawable.ic_add_inf_camera
                            ), contentColor, w
                        )
                    )
                    setImageViewBitmap(
                        R.id.addInfRecordIv,
                        ImageUtils.tintDrawable(
                            loadDrawable(R.drawable.ic_add_inf_record_sound),
                            contentColor,
                            dip(32)
                        )
                    )
                }.let { view ->
                    (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // The channel id must match the one created above, or the notification
                        // will not show on O and later.
                        NotificationCompat.Builder(this@buildInfQuickNotification, "add_inf")
                    } else {
                        // Older versions have no channels, so the builder is made without an id.
                        NotificationCompat.Builder(this@buildInfQuickNotification)
                    }).setContent(view).setContentIntent(
                        PendingIntent.getActivity(
                            this@buildInfQuickNotification,
                            0,
                            Intent(),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    ).setSmallIcon(R.drawable.ic_notify_small_icon).build()
                }
            }
        }
    }
    // endregion

    // region 写作记录自动上传
    @OnRouteEvent(eventName = "event/editor/onExit")
    fun syncWriteRecord() {
        // Both early returns exit only this coroutine; the caller never waits for the sync.
        asyncUi {
            if (!nooy.hasLogin()) {
                return@asyncUi
            }
            // Skips the sync while less than writeRecordSyncInterval has passed since
            // lastWriteRecordSyncTime; for example, with 10000 ms and a sync 4000 ms ago it logs
            // and returns.
            if (System.currentTimeMillis() - lastWriteRecordSyncTime < writeRecordSyncInterval) {
                logDebug("写作记录更新时间间隔未到，不更新")
                return@asyncUi
            }
            // The sync runs on the IO dispatcher; its Deferred is not awaited, so failures are not
            // seen here.
            async(Dispatchers.IO) {
                WriteRecordSynchronizer.sync()
            }
        }
    }
    // endregion

    // region 摇一摇
    var lastShakeTime = 0L
    fun listenShake() {
        // Each detected shake opens VirtualFileManagerActivity.
        SensorManagerHelper(this).setOnShakeListener(object : SensorManagerHelper.OnShakeListener {
            override fun onShake() {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // Service context, not from an activity.
                startActivity(Intent(this@NooyService, VirtualFileManagerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        })
    }
    // endregion

    @OnRouteEvent(eventName = "event/permission/getSystemAlertWindowPermission")
    fun onStoragePermissionGot() {
        GlobalScope.launch(Dispatchers.IO) {
        }
    }

    fun getUserInfo() {
        // Any exception from getting the service or the request is caught and printed, leaving the
        // stored user info unchanged.
        asyncUi {
            try {
                val service =
                    getUserService()
                val userInfo =
                    service.getUserInfo()
                editNooy {
                    val data = userInfo.data
                    // Only a non-null data payload is stored and announced through
                    // "event/user/onInfoGot"; a null payload changes nothing and dispatches no
                    // event.
                    if (data != null) {
                        this.userInfo = data
                        Router.dispatchEvent("event/user/onInfoGot")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // region 检测更新
    fun checkUpdate() {
    }

    fun testBackup() {
    }

    fun syncBackupFile() {
        asyncUi {
            // The backup sync runs in a child coroutine that is not awaited, so this method
            // returns at once.
            async { BackupManager.syncBackupFile() }
        }
    }

    fun testDownload() {
        val url = "http://files.example/update.apk"
        // The target file name includes the current time in milliseconds, so each call writes to a
        // new name.
        val fileDownloader = FileDownloader(
            url,
            "sdcard/downloaded-" + System.currentTimeMillis() + "。" + "apk",
            object : FileDownloader.FileDownloadListener {
                override fun onStart(fileSizeInByte: Long) {
                }

                override fun onSuccess(path: String) {
                }

                override fun onPause() {
                }

                override fun onProgress(
                    downloadSizeInByte: Long,
                    fileSizeInByte: Long,
                    done: Boolean
                ) {
                    logDebug("正在下载：$downloadSizeInByte/$fileSizeInByte")
                }

                // Failures are shown to the user as a toast with the downloader's message; success
                // and pause do nothing.
                override fun onFailure(status: Int, msg: String) {
                    showCustomToast("下载更新失败！$msg")
                }
            }
        )
        // The download runs on the IO dispatcher in GlobalScope, so it is not cancelled when the
        // service is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            fileDownloader.start()
        }
    }
    // endregion
}
