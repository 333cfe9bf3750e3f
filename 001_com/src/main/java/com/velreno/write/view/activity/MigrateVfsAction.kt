/*
 * Runs the old-data migration for the splash activity and returns its List<String> result, pushing
 * progress to the loading dialog.
 */
package com.velreno.write.view.activity

import android.widget.ImageView
import com.velreno.write.R
import com.velreno.write.common.utils.converter.OldVfsConverter
import com.velreno.write.common.view.dialog.NooyProgressDialog
import kotlinx.coroutines.CoroutineScope

class MigrateVfsAction(
    private val activity: SplashActivity,
    private val loadingDialog: NooyProgressDialog
) {
    suspend fun CoroutineScope.run(): List<String> {
        return OldVfsConverter.migrate(activity.application) { processed, total ->
            activity.findViewById<ImageView>(R.id.iconIv).post {
                // The percentage comes from processed over total, so 3 of 12 gives 25; posting
                // through a view applies it on the UI thread.
                loadingDialog.setProgress((processed.toFloat() / total * 100).toInt())
            }
        }
    }
}
