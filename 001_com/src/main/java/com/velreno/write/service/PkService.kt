/*
 * Keeps a floating view on screen while the service runs. onCreate obtains the view helper, each
 * start request shows it, and onDestroy ends the pk state through PkInfoManager and hides the
 * view. Each bind returns a new PkServiceBinder. The foreground helper posts a notification whose
 * content depends on a common setting.
 */
package com.velreno.write.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.velreno.write.R
import com.velreno.write.common.data.PkInfoManager
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.view.project.pk.PkFloatViewHelper

import app.filter.ViewUtils2
import org.jetbrains.anko.notificationManager


class PkService : Service() {

    inner class PkServiceBinder : Binder() {
        fun showActivity() {
        }
    }

    /**
     * On API 26 and above the "pk" channel is created first, because a builder tied to a channel
     * id needs that channel to exist when the notification is posted.
     */
    private fun doStartForeground() {
        if (Build.VERSION.SDK_INT >= 26) {
            this.notificationManager.createNotificationChannel(
                NotificationChannel("pk", "正在拼字通知", NotificationManager.IMPORTANCE_LOW)
            )
        }
        // When the quick entry setting is open, the notification built by NooyService replaces the
        // local one.
        val notification: Notification = if (!commonSetting.isInfQuickEntryOpen())
            (if (Build.VERSION.SDK_INT >= 26) NotificationCompat.Builder(this, "pk") else NotificationCompat.Builder(this))
                .setContentText("正在拼字中")
                .setContentIntent(PendingIntent.getActivity(this, 0, Intent(), PendingIntent.FLAG_CANCEL_CURRENT))
                .setSmallIcon(R.drawable.ic_notify_small_icon)
                .build()
        else NooyService.buildInfQuickNotification(this)
        try {
            startForeground(9404, notification)
            this.notificationManager.notify(9404, notification)
            // Only with the local notification does the service leave the foreground after 6000
            // ms, removing that notification; the quick entry notification stays.
            if (!commonSetting.isInfQuickEntryOpen()) {
                // Leave the foreground state again after a short delay
                ViewUtils2.runDelayed(6000) {
                    stopForeground(true)
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Assigned in onCreate, which the system runs before onStartCommand or onDestroy can read it.
     */
    lateinit var pkFloatView: PkFloatViewHelper

    override fun onBind(intent: Intent?): IBinder {
        return PkServiceBinder()
    }

    override fun onCreate() {
        super.onCreate()
        setTheme(R.style.AppTheme)
        pkFloatView = PkFloatViewHelper.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        logDebug("停止PKService")
        PkInfoManager.finishPk()
        pkFloatView.hide()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start request, so each startService call shows the view again.
        showFloatingView()
        return super.onStartCommand(intent, flags, startId)
    }

    fun showFloatingView() {
        pkFloatView.show()
    }
}
