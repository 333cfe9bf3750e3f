/*
 * Shows a mind map file as an editable page in a second window, reached through the router and
 * drawn by the layout's mindMapEditor view. Route data supplies the path, loader and title. On
 * on:created, the page records the file's modification time, sets the editor up for split-window
 * editing and subscribes a listener. Each applied edit rebuilds the map's preview node, saves the
 * map and records the time again. On later shows or new routes, the map is reloaded only when the
 * file's time differs from that record.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import com.velreno.router.RouteModes
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.router.annotation.RouteData
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.view.material.mind_map.BaseMindMapOperation
import com.velreno.write.view.project.write.second_window.ISecondWindowPage
import kotlinx.android.synthetic.main.view_mind_map_previewer_second_window.view.*
import app.view.setContentLayout

@Route(path = MindMapPreviewerPage.PATH, routeMode = RouteModes.STANDARD)
class MindMapPreviewerPage : FrameLayout, LifecycleObserver, ISecondWindowPage {

    companion object {
        const val PATH = "content/editorSecondWindow/mindMapPreviewer"
    }

    private var lastWidth = 0
    /**
     * Modification time of the file at path as last recorded by this page; onNewRoute compares
     * against it to spot changes made elsewhere.
     */
    private var lastSaveTime = 0L
    @RouteData
    var objectLoader: ObjectLoader? = null
    @RouteData
    lateinit var path: String

    init {
        Router.register(this)
    }

    override var pageTextColor: Int = Color.BLACK
    @RouteData
    var isVirtualFile = true;
    @RouteData
    var title = ""

    init {
        Router.register(this)
    }

    private val autoSaver = AutoSaver {
    }

    init {
        // Inflate the previewer layout into this view
        this.setContentLayout(R.layout.view_mind_map_previewer_second_window)
    }

    private var isFirstShow = true

    init {
        Router.register(this)
    }

    /**
     * The operations list itself is not read. Recording the time right after save means this
     * page's own write is not later taken for an outside change.
     */
    private val onOperationAppliedListener = fun(operations: List<BaseMindMapOperation>) {
        val mindMap = mindMapEditor.mindMapMaterial
        if (mindMap != null) {
            mindMap.head.previewRootNode = MaterialUtils.generateMindMapPreviewNode(mindMap)
            mindMap.save()
        }
        lastSaveTime = NooyFile(path).lastModified
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @OnRouteEvent(eventName = "on:newRoute")
    fun onNewRoute() {
        val lastModified = NooyFile(path).lastModified
        // Example: if the page recorded 1000 and the file still reports 1000, nothing reloads;
        // 1200 means another writer changed it.
        if (lastSaveTime == lastModified) {
            return
        }
        // The listener is removed before loading and added back after, so it ends up registered
        // once.
        mindMapEditor.removeOnOperationAppliedListener(onOperationAppliedListener)
        mindMapEditor.path = path
        mindMapEditor.loadMindMap()
        mindMapEditor.addOnOperationAppliedListener(onOperationAppliedListener)
    }

    @OnRouteEvent(eventName = "on:show")
    fun onResume() {
        // The first on:show follows on:created, which already set up the editor, so only later
        // shows check for changes.
        if (!isFirstShow) {
            onNewRoute()
        }
        isFirstShow = false
    }

    @OnRouteEvent(eventName = "on:hide")
    fun onHide() {
        autoSaver.saveIfNeeded()
    }

    @OnRouteEvent(eventName = "on:created")
    fun onCreate() {
        // Recording the time here lets an unchanged file skip the reload on the first on:newRoute.
        lastSaveTime = NooyFile(path).lastModified
        mindMapEditor.editable = true
        mindMapEditor.isSplitWindowMode = true
        mindMapEditor.path = path
        mindMapEditor.addOnOperationAppliedListener(onOperationAppliedListener)
        mindMapEditor.onCreate()
    }

    override val pageTitle: String
        get() = title.ifEmpty { "思维导图" }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (lastWidth != width) {
            lastWidth = width
        }
    }
}
