/*
 * Shows the quick-input settings screen for one book. onCreate reads the book id from the intent,
 * loads the book, and closes the screen if the id is missing or loading throws. The book goes to
 * the list view, and the FAB opens that view's editor. A settings list writes two display
 * preferences into the common setting.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.utils.core.BookUtil
import kotlinx.android.synthetic.main.activity_ext_function.*
import org.jetbrains.anko.dimen

class ExtFunctionActivity : BaseActivity() {
    companion object {
        const val EXTRA_BOOK_ID = "bookId"
    }

    lateinit var adapterExtFunSetting: AdapterSetting

    /**
     * Each switch starts from the current commonSetting value, and any toggle writes back through
     * editCommonSetting. buildIn fills the adapter, so the adapter must already be attached.
     */
    fun initExtFunSetting() {
        bookExtFunctionSetting.adapter = adapterExtFunSetting
        bookExtFunctionSetting.layoutManager = LinearLayoutManager(this)
        adapterExtFunSetting.horizontalPadding = dimen(R.dimen.horizontalPadding)
        buildSettings {
            switch("网格布局", "启用后快捷输入栏将以网格方式排列") {
                isOn = commonSetting.extFunctionListLayoutMethod == CommonSetting.EXT_FUNC_LIST_LAYOUT_METHOD_GRID
                onValueChanged {
                    editCommonSetting { extFunctionListLayoutMethod = if (isOn) CommonSetting.EXT_FUNC_LIST_LAYOUT_METHOD_GRID else CommonSetting.EXT_FUNC_LIST_LAYOUT_METHOD_LIST }
                }
            }
            switch(
                "小字体",
                "使用小字体能显示更多快捷输入项"
            ) {
                // Any stored size below 14 shows as on. For example, 13 reads as on, and turning
                // it off stores 14.
                isOn = commonSetting.extFunctionTextSize < 14
                onValueChanged {
                    editCommonSetting { extFunctionTextSize = if (isOn) 12 else 14 }
                }
            }
        }.buildIn(adapterExtFunSetting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ext_function)
        // A default of -1 marks a missing extra, and any negative id closes the screen.
        val bookId = intent.getLongExtra(EXTRA_BOOK_ID, -1)
        if (bookId < 0) {
            finish()
            return
        }
        var book: Book
        // A throwing load finishes before any view is given the book.
        try {
            book = BookUtil.loadBook(bookId)
            toolbar.title = "《${book.name}》快捷输入"
        } catch (e: Exception) {
            finish()
            return
        }
        bookExtFunctionListView.setBook(book)
        fab.setOnClickHandler {
            bookExtFunctionListView.editFunction()
        }
        toolbar.onNavigateButtonClick {
            finish()
        }
        // This must run before initExtFunSetting, because reading the lateinit adapter earlier
        // would throw.
        adapterExtFunSetting = AdapterSetting(this)
        initExtFunSetting()
    }
}
