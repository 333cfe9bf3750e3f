package com.velreno.write.view.dialog.search.inspiration

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.observe
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.velreno.write.common.view.recycler_scroller.RecyclerFastScroller
import com.velreno.write.view.project.inspiration.InspirationListView
import com.velreno.write.view.project.search.SearchSettingView

import app.view.showToastMessage
import app.context.showToastMessage
import app.view.hideKeyboard
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showSoftInput

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

/**
 * Search-and-replace dialog over inspiration content. It registers itself with Router in init and
 * is removed again in onDetachedFromWindow. Search and replace requests go to
 * InspirationSearchViewModel, and the results come back through observers into the adapter.
 */
class InspirationSearchDialog(context: Context) : Dialog(context, R.style.NooySearchBookDialogStyle) {

    private var onSearchClick: (String) -> Unit = {

    }
    private var onReplaceClick: (String) -> Unit = {

    }

    /**
     * Holds the result rows and checkSet, the selected rows that a replace acts on.
     */
    val adapter = AdapterInspirationSearchResult(context)

    private val progressDialog by lazy { NooyProgressDialog(context) }
    /**
     * Built lazily, on first access from the isReplacing observer in bindViewModel.
     */
    private val loadingDialog by lazy { NooyDialog.showLoadingDialog(context, "正在替换内容") }

    /**
     * isAnimating and isShow gate alphaTo. isShow records whether the last fade target was full
     * opacity.
     */
    var isAnimating = false
    var isShow = false
    var isReplaceShowing = false
    private var viewModel: InspirationSearchViewModel? = null
    private var searchUseRegex = false

    /**
     * setContentView must run before any findViewById. The view model must exist before
     * bindViewModel, which does nothing while viewModel is null.
     */
    init {
        Router.register(this)
        setContentView(R.layout.dialog_inspiration_search)
        refreshReplaceStatus()
        bindEvents()
        findViewById<RecyclerView>(R.id.searchResultList).adapter = adapter
        findViewById<RecyclerView>(R.id.searchResultList).layoutManager = LinearLayoutManager(context)
        viewModel = InspirationSearchViewModel()
        bindViewModel()
        findViewById<RecyclerFastScroller>(R.id.fastScroller)
            .attachRecyclerView(findViewById(R.id.searchResultList))
        findViewById<EditText>(R.id.searchEt).requestFocus()
        // Posting queues the keyboard request until after the current setup pass, when the field
        // can take input.
        findViewById<EditText>(R.id.searchEt).post {
            findViewById<EditText>(R.id.searchEt).showSoftInput()
        }
        // With no item animator, setItems and addItems change rows without change animations.
        findViewById<RecyclerView>(R.id.searchResultList).itemAnimator = null
    }

    private fun refreshReplaceStatus() {
    }

    /**
     * Returns the context itself if it is a LifecycleOwner. Otherwise it unwraps only one
     * ContextWrapper level, else it returns null.
     */
    private fun getLifecycleOwner(context: Context): LifecycleOwner? {
        return if (context is LifecycleOwner)
            context
        else if (context is ContextWrapper) context.baseContext as? LifecycleOwner
        else null
    }

    fun onReplaceClick(block: (String) -> Unit) {
        onReplaceClick = block
    }

    fun onSearchClick(block: (String) -> Unit) {
        onSearchClick = block
    }

    /**
     * searchResultList replaces the whole list, while addSearchResult appends batches. The tip
     * text is refreshed from each.
     */
    fun bindViewModel(): InspirationSearchViewModel? {
        viewModel?.let { vm ->
            observe(vm.searchResultList, getLifecycleOwner(context)) {
                adapter.hasSearched = true
                adapter.setItems(it)
                findViewById<TextView>(R.id.searchTip).text = "搜索到${it.size}条结果"
            }
            observe(vm.isSearching, getLifecycleOwner(context)) {
                if (it) {
                    findViewById<ProgressBar>(R.id.progressBar).setVisible()
                    findViewById<TextView>(R.id.searchTv).setGone()
                } else {
                    findViewById<TextView>(R.id.searchTv).setVisible()
                    findViewById<ProgressBar>(R.id.progressBar).setGone()
                }
            }
            // The progress percentage is searchedCount / searchMaxCount * 100, truncated, with the
            // maximum falling back to 1 when it is null. For example, 25 of 200 gives 12.5, which
            // becomes 12.
            observe(vm.searchedCount, getLifecycleOwner(context)) {
                (it / (vm.searchMaxCount.value ?: 1).toFloat() * 100)
                    .toInt()
                    .let { progressDialog.progress = it }
            }
            // Empty batches are ignored. The tip counts the adapter's whole list, not the size of
            // this batch.
            observe(vm.addSearchResult, getLifecycleOwner(context)) {
                if (it.isNotEmpty()) {
                    adapter.addItems(it)
                    findViewById<TextView>(R.id.searchTip).text = "搜索到${adapter.list.size}条结果"
                }
            }
            // Only a replace with more than 100 selected items shows the loading dialog. A false
            // emission dismisses it, announces completion and re-runs the search so the list
            // shows the replaced text.
            observe(vm.isReplacing, getLifecycleOwner(context)) {
                if (it) {
                    if (adapter.checkSet.size > 100) loadingDialog.show()
                } else {
                    loadingDialog.dismiss()
                    Router.dispatchEvent("event/searchAndRelace/replaceCompeleted")
                    findViewById<TextView>(R.id.searchTv).performClick()
                }
            }

        }
        return viewModel
    }

    /**
     * Any touch-down restores full opacity after a long-press fade.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN)
            alphaTo(1f)
        return super.dispatchTouchEvent(ev)
    }

    fun bindEvents() {
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            this.dismiss()
        }
        // Search flow: reject an empty keyword, then read the regex setting at click time. The
        // setting is stored in searchUseRegex so the later replace uses the same mode as the
        // search that produced the selection.
        findViewById<TextView>(R.id.searchTv).setOnClickHandler {
            val searchWord = findViewById<EditText>(R.id.searchEt).text.toString()
            if (searchWord.isEmpty()) {
                context.showToastMessage("搜索关键词不能为空")
                return@setOnClickHandler
            }
            searchUseRegex = commonSetting.searchUseRegex
            if (searchUseRegex) {
                // Validates the pattern before searching
                try {
                    // Building the Regex throws on a malformed pattern, so a bad pattern stops
                    // here with a toast instead of reaching the view model.
                    Regex(searchWord)
                } catch (e: Exception) {
                    context.showToastMessage("正则表达式不正确：${e.message}")
                    return@setOnClickHandler
                }
            }
            viewModel?.search(searchWord, searchUseRegex)
            // Old selections are cleared so a replace cannot act on rows from an earlier result
            // list.
            adapter.checkSet.clear()
            adapter.clear()
            if (searchWord.isNotEmpty()) {
                findViewById<EditText>(R.id.searchEt).hideKeyboard()
            }
        }
        // A tap locates the item without fading and opens the editor at the match's contentIndex
        // and contentLength. A long press locates it and fades the dialog to 0.2.
        adapter.onItemClick { v, item, p ->
            locateInspiration(item.path, false)
            InspirationListView.openEditor(context, NooyFile(item.path), null, item.contentIndex, item.contentLength)
        }
        adapter.onItemLongClick { v, item, p ->
            locateInspiration(item.path)
            true
        }
        // The editor action routes through the search button, so it gets the same checks.
        // performClick's Boolean becomes the listener's handled result.
        findViewById<EditText>(R.id.searchEt).setOnEditorActionListener { v, actionId, event ->
            findViewById<TextView>(R.id.searchTv).performClick()
        }
        // Replace flow: a selection is required. The coroutine then suspends on a confirmation
        // dialog only when the replacement is empty: Cancel resumes with true and aborts, Confirm
        // resumes with false and proceeds.
        findViewById<TextView>(R.id.replaceTv).setOnClickHandler {
            findViewById<EditText>(R.id.replaceEt).hideKeyboard()
            if (adapter.checkSet.isEmpty()) {
                context.showToastMessage("请先选择要替换的内容")
                return@setOnClickHandler
            }
            asyncUi {
                val replaceWord = findViewById<EditText>(R.id.replaceEt).text.toString()
                if (replaceWord.isEmpty()) {
                    // An empty replacement deletes the matches, so ask for confirmation first
                    val isCancelled: Boolean = suspendCancellableCoroutine { cont ->
                        NooyDialog.showMessage(context, "替换内容为空",
                            "该操作将会删除选中的搜索出的文本，确定吗？",
                            "取消", { d -> d.dismiss(); cont.resume(true) },
                            "确定", { d -> d.dismiss(); cont.resume(false) })
                    }
                    if (isCancelled) {
                        return@asyncUi
                    }
                }
                // Passes searchUseRegex from the last search, not the current setting, so the
                // matches are reinterpreted the way they were found.
                viewModel?.replace(adapter.checkSet, replaceWord, searchUseRegex)
            }
            Unit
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
     * 指定搜索关键词并触发搜索操作
     * */
    fun search(keyword: String = findViewById<EditText>(R.id.searchEt).text.toString()) {
        findViewById<EditText>(R.id.searchEt).setText(keyword)
        findViewById<TextView>(R.id.searchTv).performClick()
    }

    /**
     * Sends the item path to whoever handles the locate event. Fading is optional so a tap that
     * opens the editor does not dim the dialog.
     */
    fun locateInspiration(path: String, alphaAnimation: Boolean = true) {
        Router.dispatchEvent("action/locateInspiration", args = *arrayOf(path))
        if (alphaAnimation)
            alphaTo(0.2f)
    }

    /**
     * Only targets 1f and 0.2f can pass. While idle, either target starts an animation. While
     * animating, only a call that reverses the current direction passes. For example, mid-fade to
     * 0.2 isShow is false, so a touch calling alphaTo(1f) reverses it, while a second
     * alphaTo(0.2f) is ignored.
     */
    fun alphaTo(aim: Float) {
        if (
            (aim == 1f && (!isAnimating || !isShow))
            || (aim == 0.2f && (!isAnimating || isShow))
        ) {
            window!!.decorView.animate().setDuration(300).alpha(aim)
                .setListener(animatorListener).start()
            isShow = aim == 1f
            isAnimating = true
        }
    }


    /**
     * Only onAnimationEnd clears isAnimating. It is the sole place the animating flag is reset.
     */
    val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) {
            isAnimating = false
        }

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationRepeat(animation: Animator?) {}
    }

    /**
     * Delivered by Router because init registered this object.
     */
    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        refreshReplaceStatus()
    }

    /**
     * Resets alpha so a dialog dismissed while faded reopens fully visible.
     */
    override fun show() {
        super.show()
        window!!.decorView.alpha = 1f
    }

    /**
     * Pairs with Router.register in init, so events stop reaching a detached dialog.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }
}
