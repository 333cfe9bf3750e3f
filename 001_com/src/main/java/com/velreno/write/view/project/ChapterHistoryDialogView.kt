/*
 * Shows a chapter's saved history entries in a list and offers a dialog for restoring one. The
 * companion's showHistoryDialog builds the view, fills it from ChapterTimeMachine, closes on the
 * close control, and on an item tap dispatches a recovery event through Router and then dismisses.
 */
package com.velreno.write.view.project

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.context.dp
import app.view.setContentLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.AdapterChapterHistory
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.ChapterTimeMachine

import kotlinx.android.synthetic.main.dialog_chapter_history_list.view.*

class ChapterHistoryDialogView : FrameLayout {
    // Must be declared above init, because property initializers and init blocks run in source
    // order and init attaches this adapter to the list.
    val adapter = AdapterChapterHistory(context)

    init {
        // Inflation has to come first, since historyList and closeTv are looked up in the inflated
        // layout.
        setContentLayout(this, R.layout.dialog_chapter_history_list)
        historyList.adapter = adapter
        historyList.layoutManager = LinearLayoutManager(context)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Hands the chapter's history list to the adapter unchanged, with no filtering or sorting
    // here.
    fun loadHistoryList(book: Book, chapter: Node) {
        adapter.setItems(ChapterTimeMachine.listHistories(book, chapter))
    }

    companion object {
        fun showHistoryDialog(context: Context, book: Book, chapter: Node) {
            val dialog = Dialog(context, R.style.NooyDialogStyle)
            val frame = FrameLayout(context)
            val content = ChapterHistoryDialogView(context)
            // 300 by 480 is in dp and converted to pixels for the device density. The extra frame
            // lets the view keep this fixed size as a child.
            content.layoutParams = FrameLayout.LayoutParams(
                dp(context, 300),
                dp(context, 480)
            )
            frame.addView(content)
            //加载内容
            content.loadHistoryList(book, chapter)
            content.closeTv.setOnClickListener {
                dialog.dismiss()
            }
            // The tapped history item itself becomes the event data, and the dialog closes after
            // dispatch.
            content.adapter.onItemClick { _, item, _ ->
                Router.dispatchEvent("events/editor/recoveryChapter", data = item)
                dialog.dismiss()
            }
            //显示
            dialog.setContentView(frame)
            dialog.show()
        }
    }
}
