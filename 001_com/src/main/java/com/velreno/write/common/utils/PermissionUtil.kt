/*
 * Helpers for overlay, unknown-source install and URI read permissions. The check functions only
 * report state. The jump and request functions open the matching system settings page for this
 * package. The install request's result returns through onActivityResult with the given request
 * code.
 */
package com.velreno.write.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

object PermissionUtil {
    /**
     * 允许能处理该 Intent 的应用读取 uri
     */
    fun grantIntentReadPermission(context: Context, intent: Intent, uri: Uri) {
        // Grants read access to every app with a default activity matching the intent, so
        // whichever one handles it can open the uri.
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
            context.grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * 悬浮窗权限
     */
    fun checkFloatPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * 后台启动界面需要悬浮窗权限
     */
    fun hasBackgroundStartActivityPermission(activity: Activity): Boolean = checkFloatPermission(activity)

    fun jump2PermissionEditorActivity(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
        // NEW_TASK is needed to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Before Android 8.0 there is no per-app install permission, so the check passes.
     */
    fun hasInstallAppPermission(activity: Activity): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.packageManager.canRequestPackageInstalls()

    fun requestInstallAppPermission(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))
        activity.startActivityForResult(intent, requestCode)
    }
}
