/*
 * Shows a local and an online copy of one chapter side by side so the user can keep one of them,
 * and keeps the screen in front until that is done. onCreate fills both editors with asset text
 * and passes the launch intent to onNewIntent, which stores the key and calls initKey. initKey
 * fetches a signed URL, downloads the online JSON and reads the local file, parsing both into
 * Content. A confirmed save copies the edited text into the chosen Content, writes it to the local
 * file, reports it to FileSynchronizer, sets handled and schedules finish.
 */
package com.velreno.write.view.activity

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import app.context.showCustomToast
import app.view.setOnClickHandler
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.novel.plus.Content
import com.velreno.write.common.network.retrofit.syncService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.sync.FileSynchronizer
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.android.synthetic.main.activity_chapter_conflict_resolve.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class ChapterConflictResolveActivity : BaseActivity(), View.OnApplyWindowInsetsListener {

    /**
     * Set only by save; while false, onPause relaunches this activity and onBackPressed refuses to
     * close it.
     */
    var handled = false

    override fun onPause() {
        super.onPause()
        // Bring this screen back to the front until the conflict has been resolved
        if (!handled) {
            // This intent carries no "key" extra, so when it reaches onNewIntent, aimKey is left
            // as it is and nothing reloads.
            val intent = Intent(this, ChapterConflictResolveActivity::class.java)
            intent.addFlags(872480768)
            PendingIntent.getActivity(this, 0, intent, 0).run {
                try {
                    send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
            showCustomToast(this, "请先解决章节冲突")
        }
    }

    /**
     * Both stay null until initKey parses them; while null, the confirm actions return before
     * save.
     */
    var localContent: Content? = null
    var onlineContent: Content? = null

    /**
     * onNewIntent compares against this, so a second delivery of the same key neither reloads nor
     * cancels a pending finish.
     */
    var aimKey = ""

    fun save(content: Content) {
        // Overwrites the local file for aimKey with the chosen version, whichever side was picked.
        val file = VirtualFile(FileSynchronizer.toLocalFile(aimKey).absolutePath)
        val json = gson.toJson(content)
        file.writeText(json)
        FileSynchronizer.onConflictHandled(aimKey, setOf(aimKey), setOf(), setOf())
        handled = true
        // onNewIntent removes this runnable, so a new conflict arriving within the 100 ms keeps
        // the screen open.
        root.postDelayed(postFinishRunnable, 100)
        showCustomToast(this, "修改完成")
    }

    fun bindEvent() {
        addOnApplyWindowInsetsListener(this)
        saveLoalVersionTv.setOnClickHandler {
            NooyDialog.showMessage(
                this,
                "提示",
                "您选择左边的本地版本作为最终版本，您确定吗？",
                "取消",
                { it.dismiss() },
                "确定",
                {
                    it.dismiss()
                    // Editor text replaces content, so hand edits are kept; the other Content
                    // fields come from the chosen side.
                    localContent?.content = localVersionEt.text.toString()
                    save(localContent ?: return@showMessage)
                }
            )
        }
        saveOnlineVersionTv.setOnClickHandler {
            NooyDialog.showMessage(
                this,
                "提示",
                "您选择右边的线上版本作为最终版本，您确定吗？",
                "取消",
                { it.dismiss() },
                "确定",
                {
                    it.dismiss()
                    onlineContent?.content = onlineVersionEt.text.toString()
                    save(onlineContent ?: return@showMessage)
                }
            )
        }
    }

    fun initKey(key: String) {
        asyncUi(this) {
            val loadingDialog = NooyDialog.showLoadingDialog(this@ChapterConflictResolveActivity, "正在加载")
            val localFile = VirtualFile(FileSynchronizer.toLocalFile(key).absolutePath)
            try {
                val signedRs = syncService.getSignedUrl(key)
                // A non-String data throws ClassCastException, which the catch below handles like
                // a network error.
                val signedUrl = signedRs.data as String
                var onlineString = ""
                // Only the download is moved to the IO dispatcher; parsing and setText run after
                // withContext returns, in the coroutine's own context.
                withContext(Dispatchers.IO) {
                    URL(signedUrl).openConnection().getInputStream().use {
                        onlineString = it.readBytes().toString(Charsets.UTF_8)
                    }
                }
                val localContentData = gson.fromJson(localFile.readText(), Content::class.java)
                val onlineContentData = gson.fromJson(onlineString, Content::class.java)
                localContent = localContentData
                onlineContent = onlineContentData
                localVersionEt.setText(localContentData.content ?: "")
                onlineVersionEt.setText(onlineContentData.content ?: "")
            } catch (e: Exception) {
                HttpErrorHandler.handleError(this@ChapterConflictResolveActivity, e)
            }
            // Reached after success and after a caught failure, so the dialog is always dismissed.
            loadingDialog.dismiss()
        }
    }

    var postFinishRunnable: Runnable = Runnable {
        finish()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val bottomInset = insets.systemWindowInsetBottom
        val height = tipPanel.height
        // With a bottom inset of 300 and a panel 120 high, the padding is 180; with an inset of
        // 100, diff is -20 and the padding is the full 100.
        val diff = bottomInset - height
        root.setPadding(0, 0, 0, if (diff > 0) diff else bottomInset)
        return insets
    }

    /**
     * super is not called, so back never closes the screen.
     */
    override fun onBackPressed() {
        showCustomToast(this, "您必须选择一个版本保存")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chapter_conflict_resolve)
        // Placeholder text that is shown until initKey replaces it with the loaded versions.
        val loadingText = assets.open("1.txt").readBytes().toString(Charsets.UTF_8)
        localVersionEt.setText(loadingText)
        onlineVersionEt.setText(loadingText)
        bindEvent()
        // The first launch intent goes through the same key handling as later intents.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val key = intent.getStringExtra("key")
        if (key != null) {
            if (key != aimKey) {
                aimKey = key
                initKey(key)
                root.removeCallbacks(postFinishRunnable)
                showCustomToast(this, "同步章节内容时出现冲突，需要您手动解决")
            }
        }
    }
}
