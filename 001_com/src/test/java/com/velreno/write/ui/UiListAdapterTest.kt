/*
 * The adapter is driven through two kinds of screen. One is BackupActivity's list, filled from
 * backup files written into a temporary folder. The others are BookListViewListLayout and
 * ChatMessageView, whose adapters are fed directly. rows lays out a RecyclerView at a fixed size
 * so that its children are the bound rows, and every check reads those rows.
 */
package com.velreno.write.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.entity.novel.plus.BookListItem
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.view.activity.BackupActivity
import com.velreno.write.view.project.ChatMessageView
import com.velreno.write.view.project.EmptyView
import com.velreno.write.view.project.novel_manager.layout.BookListViewListLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The list adapter base the app's list screens extend, through the backup screen: one row per
 * item, and the EmptyView with its tip as soon as the list is empty again.
 */
@RunWith(RobolectricTestRunner::class)
class UiListAdapterTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards. The backups are
     * written there instead of to the app's own backup folder.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * RecyclerView creates its row views only during layout, so without the measure and layout
     * childCount stays 0. Idling first lets posted adapter updates apply. Only rows that fit in
     * 1920 px come back.
     */
    private fun rows(list: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun bindsRowsAndShowsTheEmptyViewWhenEmpty() {
        val dir = tmp.newFolder("备份")
        // The folder is set before backing up, so both backup files and the listing in
        // BackupActivity use it.
        BackupManager.backupData.backupDir = dir.absolutePath
        // Two calls give two separate files, and the list should show one row for each.
        val files = listOf(BackupManager.backupWholePackage(false)!!, BackupManager.backupWholePackage(false)!!)
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.backupList)

        val bound = rows(list)
        assertEquals(2, bound.size)
        assertTrue(bound.none { it is EmptyView })
        // The sizes are sorted on both sides, so the check holds whatever order the adapter lists
        // the files in.
        assertEquals(files.map { it.length() }.sorted(), activity.adapter.list.map { it.length }.sorted())

        files.forEach { it.delete() }
        // refreshList reads the folder again after the deletion. The now empty list binds a single
        // EmptyView row.
        activity.refreshList()
        val empty = rows(list).single()
        assertTrue(empty is EmptyView)
        assertEquals("暂无任何备份", empty.findViewById<TextView>(R.id.emptyTipTv).text.toString())
        // The backup screen's empty view shows its tip but no button.
        assertEquals(View.GONE, empty.findViewById<TextView>(R.id.emptyButton).visibility)
    }

    /**
     * Items added ahead of rows already shown (older chat records go in at the top) take their
     * own rows, and the rows below move down instead of keeping their old items. Items added to an
     * empty list replace its placeholder row.
     */
    @Test
    fun addedItemsShowInTheirOwnRows() {
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        // Builds a list item whose wrapped book has the given name, which becomes the row's title.
        val book = { name: String -> BookListItem().apply { this.book = BookWrapper(name = name) } }
        val books = BookListViewListLayout(activity)
        val titles = { rows(books).map { it.findViewById<TextView>(R.id.itemNovelTitle).text.toString() } }
        activity.setContentView(books)
        books.setBookList(listOf(book("甲"), book("乙"), book("丙")))
        assertEquals(listOf("甲", "乙", "丙"), titles())
        // Inserting at index 0 must put the new row first and move the three existing rows down by
        // one.
        books.bookAdapter.addItems(listOf(book("序")), 0)
        assertEquals(listOf("序", "甲", "乙", "丙"), titles())
        books.setBookList(listOf())
        assertTrue(rows(books).single() is EmptyView)
        // With no index the items are added to an empty list. They must replace the placeholder,
        // leaving exactly two rows.
        books.bookAdapter.addItems(listOf(book("甲"), book("乙")))
        assertEquals(listOf("甲", "乙"), titles())

        val chat = ChatMessageView(activity)
        activity.setContentView(chat)
        chat.chatAdapter.setItems(listOf("三", "四", "五").map { ChatRecordEntity(content = it) })
        assertEquals(3, rows(chat).size)
        // Two records inserted at 0 ahead of three shown rows must give five rows, in the order
        // one to five.
        chat.chatAdapter.addItems(listOf("一", "二").map { ChatRecordEntity(content = it) }, 0)
        assertEquals(
            listOf("一", "二", "三", "四", "五"),
            rows(chat).map { it.findViewById<TextView>(R.id.messageTv).text.toString() }
        )
    }
}
