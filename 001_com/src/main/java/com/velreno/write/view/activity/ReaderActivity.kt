/*
 * Shows a book or a plain file in a reader view and keeps the system bars hidden while the user
 * reads. Both onCreate and onNewIntent send their intent to handleIntent, which picks the open
 * call, sets the toolbar title and can jump to a chapter. refreshStatusBarState is the one switch
 * between visible bars (menu open) and immersive fullscreen (menu closed). It runs on menu
 * changes, on resume and on device unlock. The unlock receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.velreno.write.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.readerSetting
import com.velreno.write.common.utils.core.BookUtil
import kotlinx.android.synthetic.main.activity_reader.*
import java.io.File

class ReaderActivity : BaseActivity() {
    companion object {
        const val ACTION = "com.velreno.write.read"
        const val EXTRA_PATH = "path"
        const val EXTRA_IS_BOOK = "isBook"
        const val EXTRA_CHAPTER_POSITION = "chapterPosition"
    }

    /**
     * Assigned and registered in onCreate; onDestroy reads it only inside a try, so an unset or
     * unregistered receiver cannot crash teardown.
     */
    lateinit var unlockReceiver: BroadcastReceiver

    /**
     * Does nothing when the intent is null or has no path extra; a missing chapter extra defaults
     * to -1, which skips no chapter, while 0 jumps to the first chapter.
     */
    fun handleIntent(intent: Intent?) {
        intent?.apply {
            getStringExtra(EXTRA_PATH)?.let {
                val isBook = getBooleanExtra(EXTRA_IS_BOOK, false)
                val chapterPosition = getIntExtra(EXTRA_CHAPTER_POSITION, -1)
                // Whichever branch runs, its return value supplies the toolbar title, so openBook
                // and openFile must both return something with a title.
                val book = if (isBook) {
                    val collBookBean = BookUtil.loadBook(it)
                    readerView.openBook(collBookBean)
                } else {
                    readerView.openFile(File(it))
                }
                readerView.toolBar.title = book.title
                if (chapterPosition >= 0) {
                    readerView.skipToChapter(chapterPosition)
                }
            }
        }
    }

    override fun onBackPressed() {
        if (readerView.isMenuShowing) {
            readerView.hideMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immerseBottomNavigationBar = true
        setContentView(R.layout.activity_reader)
        unlockReceiver = UnlockBroadcastReceiver()
        // ACTION_USER_PRESENT arrives after the keyguard is dismissed, when the bar flags get
        // re-applied.
        registerReceiver(unlockReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))
        handleIntent(intent)
        readerSetting.apply {
            readerView.contentColor = textColor
            readerView.textSize = textSize
            readerView.setReaderBackground(ColorDrawable(backgroundColor))
        }
        // Pads the read menu by the navigation bar height so its bottom edge sits above the bar.
        readerView.setReadMenuBottomPadding(navigationBarHeight)
        // Starts in the same immersive state that refreshStatusBarState uses when the menu is
        // hidden.
        readerView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        readerView.onMenuStateChanged {
            refreshStatusBarState()
        }
        // Caps the visible tool items at three, matching the three items supplied below.
        readerView.toolBar.setMaxShowToolNum(3)
        readerView.toolBar.setToolItem(
            ToolItem("历史阅读", loadDrawable(R.drawable.ic_history), onClick = {
                readerView.showHistory()
                readerView.hideMenu()
            }),
            ToolItem("打开文件", loadDrawable(R.drawable.ic_open), onClick = {
                readerView.chooseFile()
                readerView.hideMenu()
            }),
            ToolItem("打开书籍", loadDrawable(R.drawable.ic_book_unselected), onClick = {
                readerView.chooseBook()
                readerView.hideMenu()
            })
        )
        readerView.toolBar.onNavigateButtonClick { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from unregistering is swallowed so that destruction always completes.
            unregisterReceiver(unlockReceiver)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Handles a new intent delivered to this existing instance by reopening content without
     * recreating the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        refreshStatusBarState()
    }

    /**
     * Sticky immersive mode lets a swipe reveal the bars only briefly before they hide again.
     */
    fun refreshStatusBarState() {
        if (readerView.isMenuShowing) {
            readerView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            readerView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    // Re-applies the system UI flags once the device is unlocked.
    inner class UnlockBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshStatusBarState()
        }
    }
}
