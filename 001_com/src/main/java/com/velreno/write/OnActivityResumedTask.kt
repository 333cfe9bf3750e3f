/*
 * Saves the resumed activity's class name as the last page, but only with storage read permission,
 * the setting on, and the activity whitelisted.
 */
package com.velreno.write

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import app.context.PermissionChecker

fun onActivityResumedTask(application: MyApplication, activity: Activity) {
    if (PermissionChecker.hasPermissions(application, READ_EXTERNAL_STORAGE)
        && commonSetting.rememberLastPage
        && MyApplication.REMEMBER_PAGE_WHITE_SET.contains(activity::class.java)
    ) {
        editCommonSetting {
            // The stored value includes the package, not just the simple class name.
            lastPage = activity::class.java.name
        }
    }
}
