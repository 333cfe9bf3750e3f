/*
 * A routed FrameLayout that lists the pages the second window can open, and asks the window to
 * load whichever one is tapped. Kotlin runs the two init blocks and the property initializers in
 * declaration order. So the view registers with Router first, then creates the adapter, and only
 * then inflates the layout and fills the list. Text-colour changes go through to the adapter, so
 * the rows match the window's theme.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.loadDrawableRes
import app.view.setContentLayout
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.router.annotation.RouteData
import com.velreno.router.annotation.RouteViewData
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.adapter.second_window.AdapterSecondWindowPageList
import com.velreno.write.common.entity.SecondWindowPageEntity
import com.velreno.write.view.project.write.second_window.EditorSecondWindow
import com.velreno.write.view.project.write.second_window.ISecondWindowPage

@Route(path = HomePage.PATH)
class HomePage : FrameLayout, ISecondWindowPage {
    companion object {
        const val PATH = "content/editorSecondWindow/home"
    }
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Left for the router to fill. Reading it before that happens throws
     * UninitializedPropertyAccessException.
     */
    @RouteViewData
    lateinit var routeView: RouteView

    /**
     * Nullable. If it is never set, tapping an item does nothing because of the safe call below.
     */
    @RouteData
    var secondWindow: EditorSecondWindow? = null

    init {
        Router.register(this)
    }

    override val pageTitle: String = "选择想打开的页面"

    val adapter = AdapterSecondWindowPageList(context)

    /**
     * The initial BLACK is stored directly without running the setter, so the adapter keeps its
     * own default colour until something assigns this property.
     */
    override var pageTextColor: Int = Color.BLACK
        set(value) {
            field = value
            adapter.setTextColor(value)
        }

    init {
        // The layout must be inflated first, or findViewById cannot find pageList.
        setContentLayout(this, R.layout.view_second_window_home_page)
        this.findViewById<RecyclerView>(R.id.pageList).adapter = adapter
        this.findViewById<RecyclerView>(R.id.pageList).layoutManager = LinearLayoutManager(context)
        // Only the item's route path is used. The recyclerView and position arguments are ignored.
        adapter.onItemClick{
            recyclerView, item, position->
            secondWindow?.loadPage(item.path)
        }
        // Each entry holds a title, a route path and an icon. The list order here is the on-screen
        // order.
        adapter.addItems(listOf(
            SecondWindowPageEntity("副章节编辑器", "content/editorSecondWindow/chapterEditor", this.loadDrawableRes(R.drawable.ic_edit)),
                SecondWindowPageEntity("资料仓库", "content/editorSecondWindow/dataWarehouse", this.loadDrawableRes(R.drawable.ic_material)),
            SecondWindowPageEntity("章节剧情设定", "content/editorSecondWindow/chapterSummary", this.loadDrawableRes(R.drawable.ic_chapter)),
            SecondWindowPageEntity("分卷剧情设定", "content/editorSecondWindow/groupSummary", this.loadDrawableRes(R.drawable.ic_group)),
                SecondWindowPageEntity("浏览器", "content/editorSecondWindow/browser", this.loadDrawableRes(R.drawable.ic_browser)),
                SecondWindowPageEntity("文本阅读器", "content/editorSecondWindow/reader", this.loadDrawableRes(R.drawable.ic_read)),
                SecondWindowPageEntity("灵感锦囊", "content/editorSecondWindow/infList", this.loadDrawableRes(R.drawable.ic_inf_bag))
        ))
    }

}
