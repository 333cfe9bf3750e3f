/*
 * Opens the system app details screen for the calling app's own package, started from the given
 * activity.
 */
package com.velreno.write.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object JumpPermissionManagement {

    fun GoToSetting(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}"))
        )
    }
}
