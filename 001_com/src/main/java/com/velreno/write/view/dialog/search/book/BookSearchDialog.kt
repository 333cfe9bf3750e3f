package com.velreno.write.view.dialog.search.book

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import app.view.hideKeyboard
import app.view.setOnClickHandler
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.AdapterBookSearchResult
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.SearchHistory
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.observe
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.velreno.write.view.project.search.SearchHistoryView
import com.velreno.write.view.project.search.SearchSettingView

/**
 * 全书查找替换：在卷名、章节名和正文中查找，替换选中的结果；查找和替换的词记入本书的查找替换历史
 */
class BookSearchDialog(context: Context, val book: Book) : Dialog(context, R.style.NooySearchBookDialogStyle) {
    val adapter = AdapterBookSearchResult(context)

    val progressDialog: NooyProgressDialog by lazy(ProgressDialogProvider(context))
    private val loadingDialog: Dialog by lazy(LoadingDialogProvider(context))

    var viewModel: BookSearchViewModel? = BookSearchViewModel(book)
    var searchUseRegex = false

    init {
        setContentView(R.layout.dialog_book_search)
        Router.register(this)
        findViewById<RecyclerView>(R.id.searchResultList).apply {
            adapter = this@BookSearchDialog.adapter
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<SearchHistoryView>(R.id.searchHistoryView).apply {
            setSearchHistory(BookUtil.getSearchHistory(book))
            onItemSearchClick = { search(it.keyword) }
            onItemReplaceClick = {
                findViewById<EditText>(R.id.replaceEt).setText(it.replacement ?: "")
                search(it.keyword)
            }
            onItemDeleteClick = { BookUtil.removeSearchHistory(book, listOf(it)) }
        }
        bindViewModel()
        bindEvents()
    }

    private val owner get() = context as? LifecycleOwner

    private fun bindViewModel() {
        val vm = viewModel ?: return
        observe(vm.searchResultList, owner) {
            adapter.setItems(it)
            findViewById<TextView>(R.id.searchTip).text = "查找到${it.size}条记录"
        }
        observe(vm.isSearching, owner) {
            if (it) progressDialog.show() else progressDialog.dismiss()
        }
        observe(vm.searchedCount, owner, SearchProgressListener(vm, this))
        observe(vm.isReplacing, owner) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
                context.showToastMessage("替换完成")
                search()
            }
        }
    }

    private fun bindEvents() {
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler { dismiss() }
        findViewById<TextView>(R.id.searchTv).setOnClickHandler {
            val keyword = findViewById<EditText>(R.id.searchEt).text.toString()
            if (keyword.isEmpty()) {
                context.showToastMessage("请输入搜索的内容")
                return@setOnClickHandler
            }
            searchUseRegex = commonSetting.searchUseRegex
            if (searchUseRegex) {
                try {
                    Regex(keyword)
                } catch (e: Exception) {
                    context.showToastMessage("正则表达式不正确：${e.message}")
                    return@setOnClickHandler
                }
            }
            hideKeyboard(findViewById<EditText>(R.id.searchEt))
            adapter.checkSet.clear()
            addHistory(keyword, null)
            viewModel?.search(keyword, searchUseRegex)
        }
        findViewById<TextView>(R.id.replaceTv).setOnClickHandler {
            if (adapter.checkSet.isNotEmpty()) {
                addHistory(findViewById<EditText>(R.id.searchEt).text.toString(), findViewById<EditText>(R.id.replaceEt).text.toString())
            }
            ReplaceClickListener(this).invoke(it)
        }
        findViewById<ImageView>(R.id.searchSettingIv).setOnClickHandler {
            val dialog = NooyDialog(context)
            dialog.setContentView(SearchSettingView(context))
            dialog.setTitle("搜索设置")
            dialog.onRightButtonClick("关闭窗口") { it.dismiss() }
            dialog.show()
        }
    }

    /**
     * 同一组查找替换词只留最新的一条
     */
    private fun addHistory(keyword: String, replacement: String?) {
        val old = BookUtil.getSearchHistory(book).value.orEmpty()
            .filter { it.keyword == keyword && it.replacement == replacement }
        if (old.isNotEmpty()) BookUtil.removeSearchHistory(book, old)
        BookUtil.addSearchHistories(book, listOf(SearchHistory(keyword, replacement, searchUseRegex)))
    }

    fun search(keyword: String = findViewById<EditText>(R.id.searchEt).text.toString()) {
        findViewById<EditText>(R.id.searchEt).setText(keyword)
        findViewById<TextView>(R.id.searchTv).performClick()
    }

    fun onThemeChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun dismiss() {
        super.dismiss()
        RouteCore.destroyObject(this)
    }

    companion object {
        fun show(context: Context, book: Book): BookSearchDialog = BookSearchDialog(context, book).apply { show() }
    }
}
