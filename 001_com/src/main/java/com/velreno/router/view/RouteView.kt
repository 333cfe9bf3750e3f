/*
 * Hosts routed views in a FrameLayout. View routes are built by Navigator and pushed onto pages,
 * and only the top page is attached as a child. Each page change sends "on:hide", "on:show",
 * "on:newRoute" or "on:destroy" through RouteCore to the affected view, and popped pages go to
 * RouteCore.destroyObject.
 */
package com.velreno.router.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.velreno.router.Navigator
import com.velreno.router.RouteCore
import com.velreno.router.RouteModes
import com.velreno.router.RouteTypes
import com.velreno.router.Router
import com.velreno.router.model.RouteMate

/**
 * Shows one routed view at a time and keeps the ones it showed before as a back stack.
 */
class RouteView : FrameLayout {
    var requestCode = 0

    private class Page(val mate: RouteMate, val view: View)

    /**
     * Ordered bottom to top; the last entry is the page on screen.
     */
    private val pages = arrayListOf<Page>()

    /**
     * With no pages this builds a fresh root mate whose path is empty.
     */
    val currentPageMate: RouteMate
        get() = pages.lastOrNull()?.mate ?: RouteMate.ROOT_ROUTE

    val currentPagePath: String
        get() = currentPageMate.path

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Setting routeView makes RouteMate.navigate come back to this view's navigate instead of
     * going straight to Navigator.
     */
    fun to(path: String): RouteMate {
        return Router.to(path).also {
            it.routeView = this
            it.context = context
        }
    }

    /**
     * A view route is shown here; other routes navigate as usual. With SINGLE_TASK a path already
     * in the stack brings its page back (pages above it are destroyed) and sends it "on:newRoute".
     */
    fun navigate(mate: RouteMate): Any? {
        if (mate.routeType != RouteTypes.VIEW) {
            return Navigator.navigate(mate, context)
        }
        // The current top is told it is hidden before the target is built, even when no view comes
        // back.
        pages.lastOrNull()?.let { RouteCore.dispatchEventTo("on:hide", it.view) }
        if (mate.routeMode == RouteModes.SINGLE_TASK) {
            // Example: with pages A, B, C and a new mate for A, index is 0, so C and then B are
            // destroyed and A is shown again.
            val index = pages.indexOfFirst { it.mate.path == mate.path }
            if (index >= 0) {
                while (pages.size > index + 1) destroyPage(pages.removeAt(pages.size - 1))
                val page = pages.last()
                // The reused page keeps its own mate; the new mate's data is merged into it,
                // replacing equal keys, and bound to the view again.
                page.mate.dataMap.putAll(mate.dataMap)
                RouteCore.bindData(page.view, page.mate)
                showView(page.view)
                RouteCore.dispatchEventTo("on:newRoute", page.view)
                RouteCore.dispatchEventTo("on:show", page.view)
                return page.view
            }
        }
        // A null or non-View result is dropped and nothing is pushed.
        val view = Navigator.navigate(mate, context) as? View ?: return null
        pages += Page(mate, view)
        showView(view)
        RouteCore.dispatchEventTo("on:show", view)
        return view
    }

    /**
     * Shows a view built elsewhere as the page of [mate].
     */
    fun setContentView(view: View, mate: RouteMate) {
        pages.lastOrNull()?.let { RouteCore.dispatchEventTo("on:hide", it.view) }
        mate.routeView = this
        mate.routeTarget = view
        RouteCore.routeMateMap[view] = mate
        pages += Page(mate, view)
        showView(view)
        RouteCore.dispatchEventTo("on:show", view)
    }

    /**
     * The bottom page can never be popped.
     */
    fun canBack(): Boolean = pages.size > 1

    fun back() {
        if (!canBack()) return
        destroyPage(pages.removeAt(pages.size - 1))
        val page = pages.last()
        showView(page.view)
        RouteCore.dispatchEventTo("on:show", page.view)
    }

    private fun destroyPage(page: Page) {
        RouteCore.dispatchEventTo("on:hide", page.view)
        RouteCore.dispatchEventTo("on:destroy", page.view)
        RouteCore.destroyObject(page.view)
    }

    private fun showView(view: View) {
        // Skips the remove and re-add when the view is already the only child.
        if (childCount == 1 && getChildAt(0) === view) return
        removeAllViews()
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
