/*
 * Provides a floating search-and-replace panel over material files. Tapping the search button
 * validates the keyword, runs the view model search and clears the list. bindViewModel then feeds
 * results into the adapter as file rows that own their matching content rows. A scroll listener
 * and refreshCurGroup keep a pinned copy of the current file row at the top of the list. Replace
 * mode reveals the replacement row and runs replaceFlow on the checked matches. Router events
 * collect edited material paths, and onResume re-searches just those files.
 */
package com.velreno.write.view.dialog.search.material

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import app.view.setGone
import app.view.hideKeyboard
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showSoftInput
import app.view.showToastMessage
import app.context.showToastMessage
import com.google.android.material.snackbar.Snackbar
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.isInBookList
import com.velreno.write.common.entity.search.material.MaterialFileSearchResult
import com.velreno.write.common.entity.search.material.MaterialType
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.extensions.observe
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.velreno.write.common.view.recycler_scroller.RecyclerFastScroller
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.view.activity.material.TextMaterialEditActivity
import com.velreno.write.view.dialog.search.material.AdapterMaterialSearchResult.BaseMaterialSearchResultEntity
import com.velreno.write.view.dialog.search.material.AdapterMaterialSearchResult.MaterialSearchResultContentEntity
import com.velreno.write.view.dialog.search.material.AdapterMaterialSearchResult.MaterialSearchResultFileEntity
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import com.velreno.write.view.project.search.SearchSettingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also a LifecycleObserver, registered on the hosting context if it is a LifecycleOwner, so it
 * gets ON_RESUME and ON_DESTROY callbacks.
 */
class MaterialSearchView(context: Context, val objectLoader: ObjectLoader) : FrameLayout(context),
    LifecycleObserver {
    internal val viewModel = MaterialSearchViewModel(objectLoader)
    /**
     * Cleared only by animatorListener.onAnimationEnd. alphaTo uses it with isShow to skip a
     * second fade toward the same target.
     */
    var isAnimating: Boolean = false
    var isShow = false
    var onCloseClick: OnClickListener? = null
    private var onSearchClick: (String) -> Unit = {}
    private var onReplaceClick: (String) -> Unit = {}
    var onItemClick: (BaseMaterialSearchResultEntity) -> Boolean = { false }
    val adapter = AdapterMaterialSearchResult(context)
    /**
     * Rebinds the pinned header after full data-set changes such as setItems or clear, because the
     * first visible group may have changed.
     */
    val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            refreshCurGroup()
        }
    }
    /**
     * Adapter index of the file row whose group holds the first visible item; refreshCurGroup and
     * the scroll listener write it.
     */
    var curGroupIndex = 0
    /**
     * Adapter index just past the current group's visible rows. The scroll listener uses it to
     * find the next header, which pushes the pinned one up.
     */
    var nextGroupIndex = 0
    /**
     * Height of the pinned header, read again on every scroll. It is the distance at which the
     * next header starts to push it.
     */
    var groupHeight = 0

    private var lastSearchUseRegex = false

    /**
     * The setter keeps the adapter's mode and the switch tint and visibility in step. The initial
     * false value does not run the setter, so init calls refreshReplaceModeSwitch itself.
     */
    private var isInReplacementMode: Boolean = false
        set(value) {
            field = value
            adapter.isReplaceMode = value
            refreshReplaceModeSwitch()
        }

    fun setVisible() {
        alpha = 1F
    }

    internal val progressDialog: NooyProgressDialog by lazy { MaterialSearchViewProgressDialog(context) }
    /**
     * LoadingDialogProvider returns a factory that is invoked once, on first use, to build the
     * dialog.
     */
    private val loadingDialog: Dialog by lazy { LoadingDialogProvider(context)() }

    /**
     * Delegates straight to the view model, so the view keeps no copy of the path.
     */
    var searchPath: String
        get() {
            return viewModel.searchPath
        }
        set(value) {
            viewModel.searchPath = value
        }

    private val layoutManager = LinearLayoutManager(context)

    /**
     * Paths reported by the material edit route event. The set removes duplicates, so a file
     * edited several times is re-searched once.
     */
    private val editedMaterials = hashSetOf<String>()

    /**
     * Passed to every viewModel.search call. LinkedHashSet keeps insertion order and drops
     * repeated files.
     */
    val searchAimFiles = LinkedHashSet<NooyFile>()

    init {
        Router.register(this)
        setContentLayout(R.layout.dialog_inspiration_search)
        refreshReplaceStatus()
        bindEvents()
        // The adapter and layout manager must be attached before bindViewModel, whose observers
        // push items into the adapter.
        findViewById<RecyclerView>(R.id.searchResultList).adapter = adapter
        findViewById<RecyclerView>(R.id.searchResultList).layoutManager = layoutManager
        bindViewModel()
        findViewById<RecyclerFastScroller>(R.id.fastScroller).attachRecyclerView(findViewById(R.id.searchResultList))
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this@MaterialSearchView)
        // Without item animations, rows are in their final positions when the scroll listener
        // measures header tops.
        findViewById<RecyclerView>(R.id.searchResultList).itemAnimator = null
        findViewById<RecyclerView>(R.id.searchResultList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                groupHeight = findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).height
                refreshHeader()
            }

            // Chooses among three states. The header is hidden if the group is invalid or
            // collapsed, or if its real row is still on screen below the top. It is pinned at y 0
            // when the real row reaches the top or the next header is at least groupHeight away.
            // Otherwise it is shifted up. Example: groupHeight 60 and next header top 20 give y =
            // 20 - 60 = -40.
            private fun refreshHeader() {
                curGroupIndex = adapter.getOwnGroupIndex(layoutManager.findFirstVisibleItemPosition())
                // A row that is not a file entity makes the cast null, and null == false is false,
                // so such rows are not hidden here.
                if (curGroupIndex < 0 || curGroupIndex >= adapter.list.size || (adapter.list[curGroupIndex] as? AdapterMaterialSearchResult.MaterialSearchResultFileEntity)?.isExpand == false) {
                    findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).apply { setGone() }
                } else {
                    val headerView = layoutManager.findViewByPosition(curGroupIndex)
                    if (headerView != null) {
                        if (headerView.top <= 0) {
                            findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).y = 0F
                            refreshCurGroup()
                        } else {
                            findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).setGone()
                        }
                    } else {
                        val nextHeaderView = layoutManager.findViewByPosition(nextGroupIndex)
                        if (nextHeaderView == null || nextHeaderView.top >= groupHeight) {
                            findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).y = 0F
                        } else {
                            findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).y =
                                (nextHeaderView.top - groupHeight).toFloat()
                        }
                        refreshCurGroup()
                    }
                }
            }
        })
        // Posted so the pinned header rebinds after the list has laid out the expanded or
        // collapsed children.
        adapter.onExpandStatusChanged = { entity, isExpand ->
            findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).post { refreshCurGroup() }
        }
        // Set after bindEvents has run, so this handler replaces the checkbox-only one assigned
        // there.
        adapter.onSelectChanged = { _, _ ->
            refreshCheckboxStatus()
            refreshCurGroup()
        }
        adapter.registerAdapterDataObserver(adapterDataObserver)
        findViewById<AppCompatImageView>(R.id.replaceModeSwitch).setOnClickListener {
            isInReplacementMode = !isInReplacementMode
            // Posted so the header rebinds after the adapter has redrawn its rows for the new
            // mode.
            post {
                refreshCurGroup()
            }
        }
        findViewById<TextView>(R.id.replaceTv).setOnClickListener {
            val list = adapter.checkSet.map { it.searchResult }
            if (list.isEmpty()) {
                context.showToastMessage("没有需要替换的内容")
                return@setOnClickListener
            }
            val replacement = findViewById<EditText>(R.id.replaceEt).text.toString()

            CoroutineScope(Dispatchers.Main).launch {
                replaceFlow(replacement, list, this@MaterialSearchView, context)
            }

        }
        // Focus is taken at once, but the keyboard is shown 200 ms later, after the view has had
        // time to attach.
        findViewById<EditText>(R.id.searchEt).apply {
            requestFocus()
            postDelayed({
                findViewById<EditText>(R.id.searchEt).showSoftInput()
            }, 200)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<EditText>(R.id.replaceEt)
                .importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        refreshReplaceModeSwitch()
    }

    /**
     * Each file result becomes one parent row. Its child list is filled after the parent exists
     * because every child keeps a reference to it. Only parents go into the returned list, and
     * children stay inside their parent. Empty input returns an empty list.
     */
    private fun convertResultResult(resultSet: List<MaterialFileSearchResult>): List<BaseMaterialSearchResultEntity> {
        if (resultSet.isEmpty()) return emptyList()
        val validList = mutableListOf<BaseMaterialSearchResultEntity>()
        resultSet.forEach {
            val child = mutableListOf<MaterialSearchResultContentEntity>()
            val parent = MaterialSearchResultFileEntity(it, child)
            child.addAll(it.childResults.map { result -> MaterialSearchResultContentEntity(parent, result) })
            validList.add(parent)
        }
        return validList
    }

    /**
     * Checks the context itself and then one level of baseContext. A deeper wrapper chain yields
     * null.
     */
    private fun getLifecycleOwner(context: Context): LifecycleOwner? =
        when (context) {
            is LifecycleOwner -> context
            is ContextWrapper -> if (context.baseContext is LifecycleOwner) context.baseContext as LifecycleOwner else null
            else -> null
        }

    private var lastSearchKeyword = ""

    /**
     * The undo action passes a mutable copy of the material set to replaceCompletedMaterials on
     * the IO dispatcher. The snackbar stays for 8000 ms.
     */
    internal fun onReplaceCompleted(replaceTime:Long, materials:Set<String>) {
        Snackbar.make(this@MaterialSearchView, "替换成功", 8000).apply {
            setActionTextColor(Color.WHITE)
            setAction("撤销") {
                CoroutineScope(Dispatchers.IO).launch {
                    replaceCompletedMaterials(this@MaterialSearchView, materials.toMutableSet())
                }
            }
        }.show()
    }

    /**
     * Runs only if something was edited and a search has already produced results. The paths are
     * copied and the set is cleared before the call, so edits reported later wait for the next
     * resume. The keyword and regex flag come from the last result, not from the text field.
     */
    private fun refreshChangedMaterials() {
        if (editedMaterials.isNotEmpty() && lastSearchKeyword.isNotEmpty()) {
            val editedMaterialsLocal = editedMaterials.map { NooyFile(it) }
            editedMaterials.clear()
            viewModel.increamentSearch(
                lastSearchKeyword,
                lastSearchUseRegex,
                editedMaterialsLocal
            )
        }
    }

    /**
     * A partial selection shows the mixed icon. Otherwise the first row's state stands for the
     * whole list: a file row uses isAllSelected and a content row uses isSelected. An empty list
     * shows unchecked.
     */
    private fun refreshCheckboxStatus() {
        findViewById<AppCompatImageView>(R.id.searchCheckAllBox).setImageResource(
            if (adapter.list.isNotEmpty()) {
                when {
                    adapter.isPartSelected() -> {
                        R.drawable.ic_checked_parts
                    }
                    adapter.list.first().let {
                        (it as? MaterialSearchResultFileEntity)?.isAllSelected()
                            ?: (it as? MaterialSearchResultContentEntity)?.isSelected()
                            ?: false
                    } -> {
                        R.drawable.check_box_checked
                    }
                    else -> {
                        R.drawable.check_box_unchecked
                    }
                }
            } else R.drawable.check_box_unchecked
        )
    }

    private fun refreshReplaceStatus() {

    }

    private fun refreshReplaceModeSwitch() {
        findViewById<AppCompatImageView>(R.id.replaceModeSwitch).setColorFilter(
            context.colorSkinCompat(
                if (isInReplacementMode) {
                    R.color.colorPrimary
                } else {
                    R.color.mainTextColor
                }
            )
        )
        // The replacement input row appears only in replace mode.
        findViewById<LinearLayout>(R.id.replaceRoot).isVisible = isInReplacementMode
    }

    var isReplaceShowing = false

    val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            isAnimating = false
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * Only the targets 1 (fully shown) and 0.2 (faded) are accepted. Example: during a fade to
     * 0.2, isAnimating is true and isShow is false. Another alphaTo(0.2) returns at once, but
     * alphaTo(1) starts a new animation and sets isShow to true.
     */
    fun alphaTo(aim: Float, duration: Long = 300) {
        if (aim != 1F && aim != 0.2F) return
        if ((aim == 1F && isAnimating && isShow) || (aim == 0.2F && isAnimating && !isShow)) return
        animate().setDuration(duration).alpha(aim).setListener(animatorListener).start()
        isShow = aim == 1F
        isAnimating = true
    }

    fun bindEvents() {
        findViewById<AppCompatImageView>(R.id.dialogCloseButton).apply {
            setOnClickHandler {
                onCloseClick?.onClick(this)
            }
        }

        findViewById<TextView>(R.id.searchTv).apply {
            setOnClickHandler {
                // The regex setting is read again on every click, so changes made in the settings
                // dialog apply to the next search.
                val keyword = this@MaterialSearchView.findViewById<EditText>(R.id.searchEt).text.toString()
                if (keyword.isEmpty()) {
                    context.showToastMessage("搜索关键词不能为空")
                    return@setOnClickHandler
                }
                // 检查正则表达式
                searchUseRegex = commonSetting.searchUseRegex
                if (searchUseRegex) {
                    try {
                        // Compiled only to check the syntax. A bad pattern shows the parser
                        // message and stops before the view model is called.
                        Regex(keyword)
                    } catch (e: Exception) {
                        context.showToastMessage("正则表达式不正确：${e.message}")
                        return@setOnClickHandler
                    }
                }
                viewModel.search(keyword, searchUseRegex, searchAimFiles)
                // Old rows are cleared at once, and the observers in bindViewModel fill in the new
                // ones.
                adapter.clear()
                refreshCheckboxStatus()
                if (keyword.isNotEmpty()) {
                    this@MaterialSearchView.findViewById<EditText>(R.id.searchEt).hideKeyboard()
                }
            }
        }

        adapter.onSelectChanged = { _, _ ->
            refreshCheckboxStatus()
        }
        // The external onItemClick gets the first chance. It returns true to consume the click;
        // otherwise the default navigation runs.
        adapter.onItemClick { view, item, pos ->
            if (!onItemClick(item)) {
                performSearchResultClick(item)
            }
        }
        // A long press only reveals the material and fades the panel. It returns true so no plain
        // click follows.
        adapter.onItemLongClick { view, item, pos ->
            locateMaterial(item.path)
            true
        }
        // Any editor action triggers the search button, so the search checks run here too.
        findViewById<EditText>(R.id.searchEt).setOnEditorActionListener { _, _, _ ->
            findViewById<TextView>(R.id.searchTv).performClick()
        }

        findViewById<TextView>(R.id.replaceTv).apply {
            setOnClickHandler {
                val replacementEt = this@MaterialSearchView.findViewById<EditText>(R.id.replaceEt)
                replacementEt.hideKeyboard()
                if (adapter.checkSet.isEmpty()) {
                    context.showToastMessage("请先选择要替换的内容")
                    return@setOnClickHandler
                }
                this@MaterialSearchView.asyncUi {
                    replaceFlow(replacementEt.text.toString(), adapter.checkSet.map { it.searchResult }, this@MaterialSearchView, context)
                }
            }
        }

        // Toggles: selects all unless everything is already selected, in which case it clears the
        // selection.
        findViewById<AppCompatImageView>(R.id.searchCheckAllBox).setOnClickListener {
            if (!adapter.isAllSelected()) {
                adapter.checkAll()
            } else {
                adapter.unCheckAll()
            }
        }

        findViewById<AppCompatImageView>(R.id.searchSettingIv).apply {
            setOnClickHandler {
                NooyDialog(context).also {
                    it.setContentView(
                        SearchSettingView(context)
                    )
                    it.setTitle("搜索设置")
                    it.onRightButtonClick("关闭窗口") { dialog ->
                        dialog.dismiss()
                    }
                    it.show()
                }
            }
        }

        findViewById<EditText>(R.id.searchEt).doAfterTextChanged {
            findViewById<AppCompatImageView>(R.id.clearSearchKeywordIv).isVisible = !it.isNullOrEmpty()
        }

        findViewById<EditText>(R.id.replaceEt).doAfterTextChanged {
            findViewById<AppCompatImageView>(R.id.clearReplacementIv).isVisible = !it.isNullOrEmpty()
        }

        findViewById<AppCompatImageView>(R.id.clearSearchKeywordIv).setOnClickListener {
            findViewById<EditText>(R.id.searchEt).setText("")
            adapter.clear()
        }

        findViewById<AppCompatImageView>(R.id.clearReplacementIv).setOnClickListener {
            findViewById<EditText>(R.id.replaceEt).setText("")
        }
    }

    fun bindViewModel() = viewModel.apply {
        // The keyword and regex flag come from the view model, so a later incremental refresh
        // repeats the search that produced these rows. The count is the sum of content matches
        // over all files.
        observe(searchResultList, getLifecycleOwner(context)) {
            adapter.hasSearched = true
            lastSearchKeyword = searchKeyword
            lastSearchUseRegex = searchUseRegex
            adapter.setItems(convertResultResult(it))
            refreshCheckboxStatus()
            findViewById<TextView>(R.id.searchTip).text = "搜索到${it.sumBy { m -> m.childResults.size }}条结果"
        }
        // The progress bar takes the search button's place while a search runs, which blocks a
        // second click.
        observe(isSearching, getLifecycleOwner(context)) {
            if (it) {
                findViewById<ProgressBar>(R.id.progressBar).setVisible()
                findViewById<TextView>(R.id.searchTv).setGone()
            } else {
                findViewById<TextView>(R.id.searchTv).setVisible()
                findViewById<ProgressBar>(R.id.progressBar).setGone()
            }
        }

        observe(searchedCount, getLifecycleOwner(context), ReplaceProgressListener(viewModel, this@MaterialSearchView))

        // Incremental results are appended. The count is then recomputed over all file rows in the
        // adapter, not just the new batch.
        observe(addSearchResult, getLifecycleOwner(context)) {
            if (it.isNotEmpty()) {
                adapter.addItems(convertResultResult(it))
                refreshCheckboxStatus()
                findViewById<TextView>(R.id.searchTip).text =
                    "搜索到${adapter.list.sumBy { n -> if (n is MaterialSearchResultFileEntity) n.children.size else 0 }}条结果"
            }
        }
        // The blocking dialog is shown only when more than 100 matches are checked. Every false
        // value dismisses it and repeats the search, so the list reflects the replaced text.
        observe(isReplacing, getLifecycleOwner(context)) {
            if (it && adapter.checkSet.size > 100) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
                findViewById<TextView>(R.id.searchTv).performClick()
            }
        }
    }

    fun destroy() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    fun locateMaterial(path: String, hide: Boolean = true) {
        // The route event takes the material path. By default the panel fades to 0.2 so the
        // located material shows through.
        Router.dispatchEvent("action/locateMaterial", 0, path)
        if (hide)
            alphaTo(0.2F)
    }

    /**
     * Defaults to the current text. Clicking the button runs the same validation as a manual
     * search.
     */
    fun search(keyword: String = findViewById<EditText>(R.id.searchEt).text.toString()) {
        findViewById<EditText>(R.id.searchEt).setText(keyword)
        findViewById<TextView>(R.id.searchTv).performClick()
    }

    fun researchIfKeywordNotEmpty() {
        if (findViewById<EditText>(R.id.searchEt).length() > 0) {
            search()
        }
    }

    /**
     * Both this and onDetachedFromWindow release the router registration made in init.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        RouteCore.destroyObject(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Incremental refresh of files edited while the screen was not resumed.
        refreshChangedMaterials()
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        refreshReplaceStatus()
    }

    @OnRouteEvent(eventName = "event/material/onEdited")
    fun onMaterialEdit(path: String) {
        // Only records the path. The search runs on the next resume.
        editedMaterials.add(path)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }

    fun onSearchClick(block: (String) -> Unit) {
        onSearchClick = block
    }

    fun onReplaceClick(block: (String) -> Unit) {
        onReplaceClick = block
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch down restores full opacity. The event is still passed on, so the touch also
        // reaches the child views.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            alphaTo(1F)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A file row reveals the file and fades the panel. A content row reveals the file without
     * fading, then opens the editor. For text materials, the match range is first stored in
     * TextMaterialEditActivity's static selection fields. The root directory is the current book's
     * material folder when a book is open outside the book list, and the global material folder
     * otherwise.
     */
    fun performSearchResultClick(result: BaseMaterialSearchResultEntity) {
        if (result is MaterialSearchResultFileEntity) {
            locateMaterial(result.path)
        } else if (result is MaterialSearchResultContentEntity) {
            if (result.materialType == MaterialType.Text) {
                TextMaterialEditActivity.selectionStart = result.contentIndex
                TextMaterialEditActivity.selectionEnd = result.contentEnd
            }
            locateMaterial(result.path, false)
            MaterialManagerViewNew.openEditor(
                context,
                NooyFile(result.path),
                if (curBook != null && !isInBookList) BookUtil.getMaterialDir(curBook!!).path else DataPaths.MATERIAL_DIR,
                result.locateInfo
            )
        }
    }

    /**
     * Maps the first visible position to its group and binds that file entity into the pinned
     * frame through a view holder that wraps the frame. nextGroupIndex counts the children only
     * when the group is expanded. Example: group index 3 with 4 children gives 8 when expanded and
     * 4 when collapsed. An index outside the list hides the frame.
     */
    fun refreshCurGroup() {
        findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).setVisible()
        val head = layoutManager.findFirstVisibleItemPosition()
        adapter.getOwnGroupIndex(head).also {
            curGroupIndex = it
        }.takeIf {
            it in 0..adapter.list.size.dec()
        }?.also {
            val entity = adapter.list[it] as MaterialSearchResultFileEntity
            nextGroupIndex = it.let { self ->
                if (!entity.isExpand) self else self + entity.children.size
            } + 1
            adapter.doRefreshFileItem(
                findViewById(R.id.pinnedSearchResultGroup),
                curGroupIndex,
                entity,
                DLRecyclerAdapter.DLViewHolder(findViewById(R.id.pinnedSearchResultGroup))
            )
        } ?: findViewById<FrameLayout>(R.id.pinnedSearchResultGroup).setGone()
    }

    private var searchUseRegex = false

}
