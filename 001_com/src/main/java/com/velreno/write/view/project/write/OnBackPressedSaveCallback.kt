/*
 * Handles a save result. It starts a quiet background save and prints the milliseconds elapsed
 * since the given start time. Then it either toasts the error message or, on success, opens the
 * novel detail screen and finishes the page's activity.
 */
package com.velreno.write.view.project.write

import android.widget.Toast
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.activity.NovelDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnBackPressedSaveCallback(private val time: Long, private val page: NooyChapterEditPage) : (java.lang.Exception?) -> Unit {
    override fun invoke(e: java.lang.Exception?) {
        // Because this runs in GlobalScope, the save is neither awaited nor cancelled when the
        // activity finishes.
        GlobalScope.launch(Dispatchers.Default) {
            saveChapterQuietly(page)
        }
        println("保存耗时：${System.currentTimeMillis() - time}")
        if (e != null) {
            Toast.makeText(page.context, "保存失败！${e.message}", Toast.LENGTH_SHORT).show()
        } else {
            (page.context as BaseActivity).run {
                startActivity(NovelDetailActivity::class.java)
                finish()
            }
        }
    }
}
