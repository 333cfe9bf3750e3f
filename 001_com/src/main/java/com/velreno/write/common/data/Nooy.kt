/*
 * Keeps the editor's current book, group and chapter as top-level state backed by the shared Nooy
 * instance, and saves each index change through editNooy. curBook is delegated to
 * LiveDataDelegates, with initCurBook passed as its loader and onCurBookChanged as its observer.
 * The observer syncs the stored path and sets the indices when a book is assigned. The change
 * functions set the indices first and then dispatch Router events, so listeners read the final
 * values. saveBook runs its writes through a queue that at most one background coroutine drains at
 * a time.
 */
package com.velreno.write.common.data

import android.os.Handler
import com.velreno.easylivedata.LiveDataDelegates
import com.velreno.router.Router
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

var isInEditor = false
var isInBookList = true

/**
 * Runs the block on the shared instance and then saves, so each setter below is persisted at once.
 */
fun editNooy(block: Nooy.() -> Unit) {
    nooy.block()
    Nooy.save()
}

val nooy: Nooy
    get() = Nooy.instance

var bookPath
    get() = nooy.bookPath
    set(value) {
        editNooy {
            bookPath = value
        }
    }

var curChapterIndex
    get() = nooy.chapterIndex
    set(value) {
        editNooy {
            chapterIndex = value
        }
        // 同步到 Book 对象，以便保存到应用中
        curBook?.let {
            // Edit info is written only on a real change; setting 3 when lastChapter is already 3
            // skips the save.
            val changed = it.lastChapter != value
            it.lastChapter = value
            if (changed) {
                BookUtil.saveBookEditInfo(it, curGroupIndex, value)
            }
        }
    }

var curGroupIndex
    get() = nooy.groupIndex
    set(value) {
        editNooy {
            groupIndex = value
        }
        curBook?.let {
            it.lastGroup = value
        }
    }

@Synchronized
fun changeCurBook(book: Book) {
    curBook = book
    curGroupIndex = book.lastGroup
    // A stored group that is out of range falls back to 0, and the chapter check below then uses
    // this corrected group.
    if (curGroupIndex !in curBook!!.children.indices) curGroupIndex = 0
    curChapterIndex = book.lastChapter
    if (curChapterIndex !in curBook!!.getGroup(curGroupIndex).children.indices) curChapterIndex = 0
    Router.dispatchEvent("event/novelChanged", data = mapOf(
        "book" to curBook,
        "groupIndex" to curGroupIndex,
        "chapterIndex" to curChapterIndex
    )
    )
}

@Synchronized
fun changeCurChapter(chapterIndex: Int) {
    curChapterIndex = chapterIndex
    Router.dispatchEvent("event/chapterChanged", data = chapterIndex)
}

@Synchronized
fun changeCurGroup(groupIndex: Int) {
    curGroupIndex = groupIndex
    Router.dispatchEvent("event/groupChanged", data = groupIndex)
}

private fun initCurBook(): Book? {
    val bookFile = NooyFile(nooy.bookPath)
    // An empty path or a missing file gives null, and a load exception also gives null instead of
    // propagating.
    return if (nooy.bookPath.isNotEmpty() && bookFile.exists()) try {
        BookUtil.loadBook(bookFile.absolutePath)
    } catch (e: Exception) {
        null
    } else null
}

private fun onCurBookChanged(book: Book?) {
    book?.let {
        if (BookUtil.getBookPath(book) != bookPath) bookPath = BookUtil.getBookPath(book)
        var targetGroupIndex = book.lastGroup
        // A negative lastGroup falls back to the last group; with no groups, lastIndex is -1,
        // which leads to the else branch.
        if (targetGroupIndex < 0 || book.children.isEmpty()) targetGroupIndex = book.children.lastIndex
        if (targetGroupIndex >= 0) {
            val chapterIndex = book.lastChapter
            val targetChapterIndex =
                if (chapterIndex < 0) book.children[targetGroupIndex].children.lastIndex else chapterIndex
            curGroupIndex = targetGroupIndex
            curChapterIndex = targetChapterIndex
        } else {
            // 如果 group 为空，就添加一个名为 第一卷 的 group
            BookUtil.addGroup(book, "第一卷")
            curGroupIndex = 0
            curChapterIndex = 0
        }
    }
}

var curBook: Book? by LiveDataDelegates.lazyLiveDataAndObserve(::onCurBookChanged, ::initCurBook)

var globalCurBook
    get() = curBook
    set(value) {
        curBook = value
    }

var globalCurGroupIndex
    get() = curGroupIndex
    set(value) {
        curGroupIndex = value
    }

var globalCurChapterIndex
    get() = curChapterIndex
    set(value) {
        curChapterIndex = value
    }

/* 保存书籍相关 */
var isBookSaving = false
val bookSaveHandler = Handler()
val bookSaveQueue = ConcurrentLinkedQueue<Book>()

@Synchronized
fun saveBook(book: Book) {
    synchronized(bookSaveQueue) {
        bookSaveQueue.offer(book)
        // Only a caller that finds no drain running starts the coroutine; later calls just
        // enqueue.
        if (isBookSaving) return
        isBookSaving = true
    }
    GlobalScope.launch(Dispatchers.Default) {
        while (true) {
            val next = synchronized(bookSaveQueue) {
                // The flag is cleared under the same lock as the poll, so a book offered at the
                // same time is either taken by this loop or starts a new one.
                bookSaveQueue.poll().also { if (it == null) isBookSaving = false }
            } ?: break
            BookUtil.saveBook(next)
        }
    }
}
