/*
 * Screen for creating a new book. The user enters a name, author and summary and may pick a cover.
 * On submit the book is saved through BookUtil, the cropped cover is copied into the book's local
 * cover file, and a Router event announces the new book before the screen closes. The cover flow
 * runs in order: the picked image is handed to the cropper, and the cropped path is stored in
 * coverPath and shown as a preview.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.nooy
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.utils.WriteLockManager
import app.context.loadDrawable
import app.view.showToastMessage
import app.context.showToastMessage
import app.view.setOnClickHandler
import app.view.showSoftInput
import kotlinx.android.synthetic.main.activity_create_book.*
import java.io.File

class CreateBookActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_book)
        toolbar.onNavigateButtonClick {
            finish()
        }
        toolbar.setTitle("新建小说")
        toolbar.setToolItem(
            ToolItem(
                title = "完成",
                icon = loadDrawable(R.drawable.ic_complete),
                onClick = {
                    submit()
                }
            )
        )
        bindEvents()
        bookNameEt.requestFocus()
        bookNameEt.showSoftInput()
        // The author field starts with the logged-in user's name and can still be edited.
        authorNameEt.setText(nooy.userInfo.name)
    }

    fun bindEvents() {
        submitTv.setOnClickHandler { submit() }
        coverIv.setOnClickHandler {
            // While the write lock is on, the cover can't be changed and the picker never opens.
            if (WriteLockManager.isInWriteLock()) {
                showToastMessage("小黑屋锁定中，无法选择封面")
                return@setOnClickHandler
            }
            pickPicture()
        }
        onImageSelected = {
            startUcrop(it, 3F, 4F)
        }
        onImageCropped = {
            coverPath = it
            Glide.with(this).load(it).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(coverIv)
        }
    }

    /**
     * Empty until a crop finishes, and an empty value means no cover is copied.
     */
    var coverPath = ""

    fun submit() {
        val novelName = bookNameEt.text.toString()
        if (novelName.isEmpty()) {
            showToastMessage("书籍名称不能为空")
            return
        }
        val authorName = authorNameEt.text.toString()
        val summary = summaryEt.text.toString()
        val novel = com.velreno.write.common.entity.novel.plus.Book(System.currentTimeMillis()).apply {
            this.name = novelName
            this.author = authorName
            this.summary = summary
        }
        BookUtil.saveBook(novel)
        // The book is saved before the cover is written. A failed read or write is only printed,
        // so creation still succeeds without a cover.
        if (!coverPath.isBlank()) {
            val file = File(coverPath)
            try {
                file.readBytes().also {
                    BookUtil.getBookLocalCoverFile(novel).writeBytes(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Listeners get the new Book under the key "book".
        Router.dispatchEvent("event/novelCreated", data = mapOf("book" to novel))
        showToastMessage("创建成功")
        finish()
    }


}
