/*
 * Handles the result of a save triggered by pressing back, with a null exception meaning success:
 * it starts a background time-machine save of the editor text, prints the elapsed time since
 * `time`, then either shows a failure toast or leaves for the novel detail screen.
 */
package com.velreno.write.view.project.write

import android.widget.Toast
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.activity.NovelDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BackPressedSaveHandler(
    val editorView: NooyQuillEditorViewNew,
    val time: Long
) : (Exception?) -> Unit {

    override fun invoke(e: Exception?) {
        // The save runs on the IO dispatcher and nothing waits for it, so navigation below goes
        // ahead before it finishes.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val s = editorView.chapterEditorView.getText()
                editorView.chapterEditorView.chapterPresenter.doSaveTimeMachineData(s)
            } catch (e: Exception) {
            }
        }
        // The elapsed time is measured from `time`, the timestamp passed in at construction.
        println("保存耗时：" + (System.currentTimeMillis() - time))
        if (e != null) {
            Toast.makeText(editorView.context, "保存失败！" + e.message, Toast.LENGTH_SHORT)
                .show()
        } else (editorView.context as BaseActivity).let {
            it.startActivity(NovelDetailActivity::class.java)
            it.finish()
        }
    }
}
