/*
 * Shows a book's search histories in a list, keeps that list in step with a LiveData, and sends
 * button and item taps to host callbacks or handler objects built with this view. setSearchHistory
 * stores the LiveData, fills the adapter at once from its current value, then observes it.
 * Attaching to a window observes again and detaching removes the observer, so the list follows the
 * data only while attached. Export writes the current book's histories as JSON to a timestamped
 * .nsh file, and the companion functions import histories from a file or a menu, reporting the
 * outcome through a Boolean callback.
 */
package com.velreno.write.view.project.search

import android.content.Context
import android.os.Environment
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.curBook
import com.velreno.write.common.entity.novel.plus.SearchHistory
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.ShareUtils
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.NooyFileChooserDialog
import com.velreno.write.view.project.search.history.AdapterSearchHistory
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showToastMessage
import app.format.getTimeString
import kotlinx.android.synthetic.main.view_search_history.view.*
import java.io.File

/**
 * Implements Observer so the view itself can be registered on the LiveData, with onChanged
 * replacing the adapter items.
 */
class SearchHistoryView : FrameLayout, Observer<List<SearchHistory>> {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    /**
     * The host sets these callbacks, and each is null until assigned; a tap while a callback is
     * null does nothing because of the safe-call invoke.
     */
    var onEditHistoryClick: ((histories: List<SearchHistory>) -> Unit)? = null
    var onItemDeleteClick: ((history: SearchHistory) -> Unit)? = null
    var onItemReplaceClick: ((history: SearchHistory) -> Unit)? = null
    var onItemSearchClick: ((history: SearchHistory) -> Unit)? = null
    var onReplaceAllClick: ((histories: List<SearchHistory>) -> Unit)? = null

    /**
     * Only setSearchHistory assigns this, so onDetachedFromWindow removes the observer from the
     * same LiveData that was observed.
     */
    var searchHistory: LiveData<List<SearchHistory>>? = null
        private set

    val searchHistoryAdapter = AdapterSearchHistory(context)

    init {
        // Must run before the synthetic view references below, which resolve into this inflated
        // layout.
        setContentLayout(R.layout.view_search_history)
        searchHistoryList.adapter = searchHistoryAdapter
        searchHistoryList.layoutManager = LinearLayoutManager(context)
        replaceAllTv.setOnClickListener {
            // Passes the adapter's current list, which holds the items from the last setItems call
            // rather than a fresh read from storage.
            onReplaceAllClick?.invoke(searchHistoryAdapter.list)
        }
        editIv.setOnClickListener {
            onEditHistoryClick?.invoke(searchHistoryAdapter.list)
        }

        searchHistoryAdapter.setOnSearchClick(SearchHistoryViewItemSearchClick(this))

        searchHistoryAdapter.setOnReplaceClick(SearchHistoryViewItemReplaceClick(this))

        searchHistoryAdapter.setOnDeleteClick(SearchHistoryViewItemDeleteClick(this))

        deleteAllSearchHistoryIv.setOnClickHandler(SearchHistoryViewDeleteAllClick(this))

        exportIv.setOnClickHandler(SearchHistoryViewExportClick(this))

        // Histories are kept by the book's createTime.
        importIv.setOnClickHandler(SearchHistoryViewImportClick(this))
    }

    companion object {
        fun importSearchHistory(
            context: Context,
            bookId: Long,
            resultCallback: (Boolean) -> Unit
        ) {
            // The selected item, bookId and resultCallback are handed to the menu callback object.
            NooyDialog.showListMenu(
                context,
                title = "从哪里导入",
                items = listOf("其它书籍", "文件"),
                onItemSelected = SearchHistoryViewImportMenuCallback(context, bookId, resultCallback)
            )
        }

        fun importSearchHistoryFromFile(
            context: Context,
            bookId: Long,
            file: File,
            resultCallback: (Boolean) -> Unit
        ) {
            try {
                // Any failure in reading, parsing or storing is caught below, so the caller gets
                // false instead of an exception.
                val content = file.readText()
                val histories = Gson().fromJson(content, Array<SearchHistory>::class.java).toList()
                BookUtil.addSearchHistories(bookId, histories.toMutableList())
                // In both branches resultCallback runs before the toast is shown.
                resultCallback(true)
                Toast.makeText(context, "导入成功", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                resultCallback(false)
                Toast.makeText(context, "导入失败：${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        fun importSearchHistoryFromFileChooser(
            context: Context,
            bookId: Long,
            resultCallback: (Boolean) -> Unit
        ) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Uses the last chosen directory stored under this preference key, or falls back to
            // the same export subfolder that exportSearchHistory writes to.
            val initDirPath =
                prefs.getString("lastChooseSearchResulDir", null) ?: File(
                    DataPaths.EXPORT_DIR,
                    "查找替换历史"
                ).absolutePath

            // The chooser is rooted at external storage and lists only directories and files
            // ending in .nsh.
            NooyFileChooserDialog(
                context,
                NooyFile(Environment.getExternalStorageDirectory().absolutePath, false),
                { it.isDirectory || it.name.endsWith(".nsh") },
                "选择导入的查找历史",
                initDir = NooyFile(initDirPath, false)
            ).run {
                show()
                onFileChooseComplete {
                    // An empty selection leaves the dialog open; otherwise the selection handler
                    // gets this dialog and the dialog is then dismissed.
                    if (it.isEmpty()) return@onFileChooseComplete
                    SearchHistoryViewFileSelection(context, bookId, resultCallback, this).invoke(it)
                    dismiss()
                }
            }
        }
    }

    fun deleteAllSearchHistory() {
        // Returns without any dialog when no book is current; exportSearchHistory and refreshList
        // do the same.
        val book = curBook ?: return
        NooyDialog.showMessage(
            context,
            "删除全部搜索记录",
            "确定要删除全部搜索记录吗？",
            "取消",
            SearchHistoryViewDeleteAllDismiss,
            "确定",
            SearchHistoryViewDeleteAllConfirm(book, this)
        )
    }

    fun exportSearchHistory() {
        val book = curBook ?: return
        // Reads the LiveData value once, and a null value counts as empty, which shows a toast and
        // exports nothing.
        val histories = BookUtil.getSearchHistory(book).value ?: listOf()
        if (histories.isEmpty()) {
            showToastMessage("没有查找替换历史")
            return
        }
        val content = Gson().toJson(histories)
        val exportDir = File(DataPaths.EXPORT_DIR, "查找替换历史")
        try {
            exportDir.mkdirs()
            // The name is the book name, an underscore, a 14-digit yyyyMMddHHmmss stamp and .nsh;
            // a second export of the same book in the same second gets the same name and writeText
            // overwrites the first file.
            val file =
                File(
                    exportDir,
                    "${book.name}_${
                        getTimeString(
                            System.currentTimeMillis(),
                            "yyyyMMddHHmmss"
                        )
                    }.nsh"
                )
            file.writeText(content)
            // The first button closes the dialog and then shares the written file.
            NooyDialog.showMessage(
                context,
                "导出成功",
                "查找替换历史已导出到【${file.absolutePath}】",
                "分享",
                {
                    it.dismiss()
                    ShareUtils.shareFile(context, file)
                },
                "确定",
                SearchHistoryViewExportDismiss
            )
        } catch (e: Exception) {
            // Failures from mkdirs, building the name or writing are all reported here as a toast.
            showToastMessage("导出失败：${e.message}")
        }
    }

    fun setSearchHistory(history: LiveData<List<SearchHistory>>) {
        searchHistory = history
        // Filling from the current value shows data even before the view is attached or the
        // lifecycle owner is active.
        searchHistoryAdapter.setItems(history.value ?: listOf())
        observeSearchHistory()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeSearchHistory()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        searchHistory?.removeObserver(this)
    }

    override fun onChanged(t: List<SearchHistory>?) {
        // A null list clears the adapter.
        searchHistoryAdapter.setItems(t ?: listOf())
    }

    private fun observeSearchHistory() {
        val ctx = context
        // When the context is a LifecycleOwner, observation is tied to its lifecycle; otherwise
        // observeForever keeps it until onDetachedFromWindow removes it.
        if (ctx is LifecycleOwner) searchHistory?.observe(ctx, this)
        else searchHistory?.observeForever(this)
    }

    fun refreshList() {
        // Reads the book's LiveData from BookUtil, not the searchHistory field, so the list can
        // differ from the observed data if setSearchHistory was given another LiveData.
        searchHistoryAdapter.setItems(BookUtil.getSearchHistory(curBook ?: return).value ?: listOf())
    }

}
