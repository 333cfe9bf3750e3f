/*
 * Shows the installed version read from PackageManager and starts an update check on tap. When the
 * onFindNewVersion route event arrives, it reveals the new version and its log.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import android.view.View
import app.view.setOnClickHandler
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.system.VersionInfo
import kotlinx.android.synthetic.main.activity_about.*

/**
 * 关于：当前版本与检查更新；发现新版本时显示它的版本号与更新内容。
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        toolbar.setTitle("关于")
        val info = packageManager.getPackageInfo(packageName, 0)
        appVersionTv.text = "版本 ${info.versionName}（${info.versionCode}）"
        checkUpdateTv.setOnClickHandler {
            checkUpdate(true)
        }
    }

    // Invoked through the router event, which passes in the VersionInfo that was found.
    @OnRouteEvent(eventName = "event/onFindNewVersion")
    fun onNewVersionFound(versionInfo: VersionInfo) {
        newVersionTv.visibility = View.VISIBLE
        // Falls back to versionCode when versionName is null; a null log shows empty text.
        newVersionTv.text = "发现新版本 ${versionInfo.versionName ?: versionInfo.versionCode}"
        newVersionLogTv.visibility = View.VISIBLE
        newVersionLogTv.text = versionInfo.log ?: ""
    }
}
