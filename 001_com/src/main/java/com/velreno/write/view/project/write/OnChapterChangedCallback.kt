/*
 * Finishes a chapter switch. It logs the time elapsed since the given start, lets the presenter
 * save again, then posts view work to the page's UI thread to hide the loading view. The exception
 * is ignored, so a failure takes the same path as a success.
 */
package com.velreno.write.view.project.write

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.logDebug
import kotlinx.coroutines.CoroutineScope

class OnChapterChangedCallback(private val scope: CoroutineScope, private val time: Long, val page: NooyChapterEditPage) : (java.lang.Exception?) -> Unit {
    override fun invoke(e: java.lang.Exception?) {
        scope.logDebug("设置编辑的章节完成，耗时：${System.currentTimeMillis() - time}")
        page.presenter.preventSave = false
        page.post {
            page.hideLoadingView()
            page.findViewById<DrawerLayout>(R.id.drawerLayout).d(Gravity.START)
        }
    }
}
