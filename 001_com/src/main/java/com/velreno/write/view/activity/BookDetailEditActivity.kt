/*
 * Edits the details of an existing book, or creates a new one, depending on the book id passed in
 * the launching intent. onCreate loads or builds aimBook. initData then fills the inputs,
 * bindEvents wires listeners that copy each change back into aimBook and set hasEdited,
 * refreshCover shows the cover, and initTargetFiled draws attention to a requested field. In
 * create mode the chosen cover exists only as coverPath until doCreateBook stores the book, after
 * which the screen is rebuilt in edit mode. In edit mode changes are written out in onPause, and
 * only when hasEdited is set.
 */
package com.velreno.write.view.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ScrollView
import app.context.loadDrawable
import app.view.showToastMessage
import app.context.showToastMessage
import app.view.setOnClickHandler
import app.view.setGone
import app.view.setVisible
import app.view.showSoftInput
import ui.widget.TextViewKt.afterTextChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.utils.WriteLockManager
import kotlinx.android.synthetic.main.activity_book_detail_edit.*
import java.io.File

class BookDetailEditActivity : BaseActivity() {
    companion object {
        const val EXTRA_BOOK_ID = "bookId"
        /**
         * Passing this as EXTRA_BOOK_ID opens the screen in create mode. An id of 0, which is also
         * the default when the extra is absent, closes the screen instead.
         */
        const val BOOK_ID_NEW_BOOK = -1L
        const val TARGET_FIELD_NONE = 0
        /**
         * Any targetField at or above this value scrolls the form to the bottom. Only this exact
         * value also flashes the count-per-chapter row.
         */
        const val TARGET_FIELD_COUNT_PER_CHAPTER = 5

    }

    /**
     * Assigned in onCreate before any view is bound, and replaced by the stored book after
     * creation. Every listener reads and writes this one instance directly.
     */
    lateinit var aimBook: Book

    class BookDetailViewModal {
        companion object

        var hasCompleted = false
        var name = ""

        var author = ""

        var summary = ""

        var countPerChapter = ""

        var chapterNumPerDay = ""

        var totalCount = ""
    }

    var targetField = TARGET_FIELD_NONE
    var bookId = 0L
    var isCreate = false
    /**
     * Set by any listener whose new value differs from aimBook. It decides both whether back asks
     * for confirmation and whether onPause saves.
     */
    var hasEdited = false

    fun bindEvents() {
        // Line breaks become spaces so the name stays on one line. An empty result leaves
        // aimBook.name unchanged, and the warning is skipped in create mode, where the field
        // starts empty.
        afterTextChanged(bookNameEt) {
            if (it == null) return@afterTextChanged
            val name = it.toString().replace("\n", " ")
            if (name.isEmpty()) {
                if (!isCreate)
                    showToastMessage("书籍名称不能为空哦")
                return@afterTextChanged
            }
            if (aimBook.name != name) {
                hasEdited = true
                aimBook.name = name
            }
        }
        afterTextChanged(authorNameEt) {
            val authorName = it?.toString() ?: ""
            if (aimBook.author != authorName) {
                hasEdited = true
                aimBook.author = authorName
            }
        }
        afterTextChanged(summaryEt) {
            val summary = it?.toString() ?: ""
            if (aimBook.summary != summary) {
                hasEdited = true
                aimBook.summary = summary
            }
        }
        afterTextChanged(chapterCountEt) {
            // Text that is not a whole number, including an empty field, becomes null, so clearing
            // the field clears the stored value. The next two listeners follow the same rule.
            val countPerChapter = it?.toString()?.toIntOrNull()
            if (aimBook.countPerChapter != countPerChapter) {
                hasEdited = true
                aimBook.countPerChapter = countPerChapter
            }
        }
        afterTextChanged(chapterNumPerDayEt) {
            val chapterNumPerDay = it?.toString()?.toIntOrNull()
            if (aimBook.chapterNumPerDay != chapterNumPerDay) {
                hasEdited = true
                aimBook.chapterNumPerDay = chapterNumPerDay
            }
        }

        afterTextChanged(totalCountEt) {
            val planCount = it?.toString()?.toIntOrNull()
            if (aimBook.planCount != planCount) {
                hasEdited = true
                aimBook.planCount = planCount
            }
        }

        hasCompleteSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (aimBook.hasCompleted != isChecked) {
                hasEdited = true
                aimBook.hasCompleted = isChecked
            }
        }

        coverIv.setOnClickHandler {
            if (WriteLockManager.isInWriteLock()) {
                showToastMessage("小黑屋锁定中，无法修改封面")
                return@setOnClickHandler
            }
            pickPicture()
        }

        // In create mode the cover is a file known only through coverPath, so both the path and
        // the file are dropped. Otherwise the book's stored cover file is deleted.
        clearCoverIv.setOnClickHandler {
            if (isCreate) {
                val file = File(coverPath)
                coverPath = ""
                file.delete()
            } else {
                BookUtil.getBookLocalCoverFile(aimBook).delete()
            }
            refreshCover()
        }

        completeRoot.setOnClickHandler {
            hasCompleteSwitch.toggle(true)
        }

        // A picked image is first cropped to a 3:4 ratio; the result arrives in onImageCropped.
        onImageSelected = {
            startUcrop(it, 3f, 4f)
        }

        // In create mode the cropped file is only remembered, because no stored book exists yet to
        // attach it to. In edit mode it is applied to aimBook at once.
        onImageCropped = { uri ->
            // uri为书籍封面路径
            if (isCreate) {
                coverPath = uri
            } else {
                BookUtil.updateBookCover(aimBook, uri)
                stopProgress()
                showToastMessage("成功更新书籍封面")
            }
            refreshCover()
        }

        fab.setOnClickHandler { doCreateBook() }
    }

    /**
     * Requires a non-empty name. After a successful creation the layout is inflated again and
     * initialised from scratch. As a result, the create-mode toolbar action, the hidden completion
     * row and the visible fab are not carried over, and bookId becomes the new book's createTime.
     */
    fun doCreateBook() {
        if (aimBook.name.isNullOrEmpty()) {
            showToastMessage("书籍名称不能为空")
            return
        }
        asyncUi {
            try {
                setProgressSubtitle("开始创建")
                val newBook = BookUtil.createBook(aimBook)
                setProgressSubtitle("开始拷贝封面")
                // The cover is copied only after createBook returns, because updateBookCover needs
                // the created book.
                if (isCreate && coverPath.isNotEmpty()) {
                    BookUtil.updateBookCover(newBook, coverPath)
                }
                setProgressSubtitle("创建完毕，开始刷新书籍列表")
                Router.dispatchEvent("event/refreshBookList")
                stopProgress()
                // isCreate must be false before initData and refreshCover run. That way the author
                // is read from the book and the cover from the book's own file, not from
                // coverPath.
                isCreate = false
                aimBook = newBook
                bookId = newBook.createTime
                setContentView(R.layout.activity_book_detail_edit)
                toolbar.onNavigateButtonClick { onBackPressed() }
                toolbar.setTitle("书籍设置")
                initData()
                bindEvents()
                refreshCover()
                initTargetFiled()
                showToastMessage("创建成功")
            } catch (e: Exception) {
                stopProgress()
                showToastMessage("创建失败")
            }
        }
    }

    var coverPath = ""

    /**
     * Runs before bindEvents both in onCreate and after creation, so these setText calls do not
     * mark the book as edited.
     */
    fun initData() {
        bookNameEt.setText(aimBook.name ?: "")
        if (!isCreate) authorNameEt.setText(aimBook.author ?: "")
        else {
            // A new book defaults its author to the current user's name. The value is written into
            // aimBook directly because the author listener is not yet bound.
            authorNameEt.setText(nooy.userInfo.name)
            aimBook.author = nooy.userInfo.name
        }
        summaryEt.setText(aimBook.summary ?: "")
        chapterNumPerDayEt.setText(aimBook.chapterNumPerDay?.toString() ?: "")
        chapterCountEt.setText(aimBook.countPerChapter?.toString() ?: "")
        totalCountEt.setText(aimBook.planCount?.toString() ?: "")
        hasCompleteSwitch.setChecked(aimBook.hasCompleted == true)
    }

    fun initTargetFiled() {
        // Scrolling happens before the flash starts, so the highlighted row is brought into view.
        if (targetField >= TARGET_FIELD_COUNT_PER_CHAPTER) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }
        if (targetField == TARGET_FIELD_COUNT_PER_CHAPTER) {
            shineFieldRoot(countPerChapterRoot)
            showToastMessage("填写这个值")
        }
    }

    /**
     * The runnable runs six times, 300 ms apart. With shinedCount at 5, 4, 3, 2, 1 and 0, odd
     * counts paint the highlight colour and even counts clear it. The last run, at 0, leaves the
     * row transparent and posts nothing further.
     */
    fun shineFieldRoot(root: View) {
        var shinedCount = 5
        val shinedHandler = Handler()
        shinedHandler.postDelayed(object : Runnable {
            override fun run() {
                if (shinedCount % 2 == 0) root.setBackgroundColor(Color.TRANSPARENT)
                else root.setBackgroundColor(this@BookDetailEditActivity.colorSkinCompat(R.color.colorPrimaryLight))
                if (shinedCount > 0) {
                    shinedHandler.postDelayed(this, 300)
                    shinedCount--
                }
            }
        }, 300)
    }

    override fun onBackPressed() {
        // Only a create screen with at least one change asks before discarding; every other case
        // falls through to the normal back behaviour.
        if (isCreate && hasEdited) {
            NooyDialog.showMessage(this, title = "放弃创建书籍", message = "您确定要放弃创建书籍吗？", leftBnTip = "取消", onLeftClick = { it.dismiss() }, rightBnTip = "确定", onRightClick = {
                it.dismiss()
                finish()
            })
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_detail_edit)
        targetField = intent.getIntExtra("targetFiled", TARGET_FIELD_NONE)
        toolbar.onNavigateButtonClick { onBackPressed() }
        toolbar.setTitle("书籍设置")
        bookId = intent.getLongExtra(EXTRA_BOOK_ID, 0L)
        // Without a usable id there is nothing to show, so the screen closes before any view is
        // filled.
        if (bookId == 0L) {
            finish()
            return
        }
        if (bookId == BOOK_ID_NEW_BOOK) {
            isCreate = true
            aimBook = Book()
            toolbar.setToolItem(ToolItem(title = "确定创建", icon = loadDrawable(R.drawable.ic_complete)) { doCreateBook() })
            toolbar.setTitle("创建书籍")
            completeDivider.setGone()
            completeRoot.setGone()
            bookNameEt.requestFocus()
            bookNameEt.showSoftInput()
            fab.setVisible()
        } else {
            isCreate = false
            try {
                // A missing or unreadable book info file throws here, which closes the screen
                // after a toast.
                aimBook = BookUtil.loadBook(BookUtil.getBookInfoFile(bookId).absolutePath)
            } catch (e: Exception) {
                showToastMessage("该书籍不存在")
                finish()
                return
            }
            fab.setGone()
        }
        initData()
        bindEvents()
        refreshCover()
        initTargetFiled()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPageBottomPaddingChanged(height: Int) {
        super.onPageBottomPaddingChanged(height)
        // Applies the height passed to this callback as the root's bottom padding.
        root.setPadding(0, 0, 0, height)
    }

    override fun onPause() {
        super.onPause()
        // Create mode never saves here; a new book is written only through doCreateBook.
        if (!hasEdited || isCreate) {
            logDebug("未编辑，不需要保存")
        } else {
            BookUtil.saveBook(aimBook)
            Router.dispatchEvent("event/refreshBookInfo")
        }
    }

    /**
     * In both modes caching is turned off so that a file rewritten at the same path is loaded
     * afresh. The clear button is shown only when the cover file exists; otherwise the placeholder
     * stays visible.
     */
    fun refreshCover() {
        if (isCreate) {
            val coverFile = File(coverPath)
            Glide.with(this)
                    .load(coverFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(loadDrawable(R.mipmap.add_book_cover))
                    .into(coverIv)
            if (coverFile.exists()) {
                clearCoverIv.setVisible()
            } else {
                clearCoverIv.setGone()
            }
        } else {
            val coverFile = BookUtil.getBookLocalCoverFile(aimBook)
            Glide.with(this)
                    .load(coverFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(loadDrawable(R.mipmap.add_book_cover))
                    .into(coverIv)
            if (coverFile.exists()) {
                clearCoverIv.setVisible()
            } else {
                clearCoverIv.setGone()
            }
        }
    }

}
