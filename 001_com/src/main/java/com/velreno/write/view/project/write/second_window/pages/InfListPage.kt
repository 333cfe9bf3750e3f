/*
 * Hosts the inspiration list view inside the split-screen window, with buttons to add text, image,
 * recording and capture entries. The adapter is created first with black text and a new
 * MediaPlayer, then handed to InspirationFragmentView, so pageTextColor changes reach the list
 * through the adapter. When the view reports a search result, the list is stored in fragmentList
 * and runSearch starts asynchronously with the search box text.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.adapter.inspiration.AdapterInspirationFragmentSecondWindow
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.view.project.inspiration.InspirationFragmentView
import com.velreno.write.view.project.write.second_window.ISecondWindowPage
import kotlinx.coroutines.Deferred

/**
 * 分屏窗口中的灵感锦囊
 */
@Route(path = InfListPage.PATH)
class InfListPage(context: Context) : FrameLayout(context), ISecondWindowPage {
    companion object {
        const val PATH = "content/editorSecondWindow/infList"
    }

    override val pageTitle: String = "灵感锦囊"

    val adapterInspirationFragment = AdapterInspirationFragmentSecondWindow(context, MediaPlayer(), Color.BLACK)

    override var pageTextColor: Int = Color.BLACK
        set(value) {
            field = value
            adapterInspirationFragment.textColor = value
        }

    val inspirationFragmentView = InspirationFragmentView(context, adapterInspirationFragment = adapterInspirationFragment)

    var fragmentList: List<String> = emptyList()

    var searchJob: Deferred<List<String>>? = null

    init {
        addView(inspirationFragmentView)
        // These views live inside inspirationFragmentView, so it must be added before they are
        // looked up.
        findViewById<TextView>(R.id.addTextFragmentTv).setOnClickHandler(TextDialogClick(this))
        findViewById<TextView>(R.id.addImageFragmentTv).setOnClickHandler(ImageDialogClick(this))
        findViewById<TextView>(R.id.addRecordFragmentTv).setOnClickHandler(RecordDialogClick(this))
        findViewById<TextView>(R.id.addCaptureFragmentTv).setOnClickHandler(CaptureDialogClick(this))
        findViewById<TextView>(R.id.addCaptureFragmentTv).setVisible()
        inspirationFragmentView.onSearch = {
            fragmentList = it
            asyncUi { runSearch(findViewById<EditText>(R.id.searchEt).text.toString()) }
        }
        // Loads the entries once at construction.
        loadList()
    }

    fun loadList() = inspirationFragmentView.loadList()

    /**
     * 搜索换了列表后，只留下仍在列表中的选中项
     */
    fun onSelectChanged() {
        // Drops selected paths that are no longer in the adapter's list. If the list is empty,
        // every selection is cleared.
        adapterInspirationFragment.selectedPathSet.retainAll(adapterInspirationFragment.list.toSet())
    }
}
