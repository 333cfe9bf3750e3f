/*
 * Hosts the mind-map editor for one material file, whose path and material directory come from
 * intent extras; if either is empty the activity finishes at once. Each edit reported by the
 * editor refreshes the undo and redo toolbar items and notifies an AutoSaver, whose callback saves
 * on a background coroutine and takes a history snapshot at most once a minute. A search dialog is
 * built on first use and limited to this file plus every material linked from any node. Its result
 * clicks select and focus nodes, either by an index path or by a linked material id. On resume,
 * the file's modified time is compared so that outside changes reload the map.
 */
package com.velreno.write.view.activity.material

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.gyso.treeview.model.NodeModel
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.search.material.MaterialSearchContentType
import com.velreno.write.common.entity.search.material.MindMapLocateInfo
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.material.impl.obj.mindmap.MindMapNode
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.utils.RichTextUtil
import com.velreno.write.view.dialog.search.material.AdapterMaterialSearchResult.BaseMaterialSearchResultEntity
import com.velreno.write.view.dialog.search.material.AdapterMaterialSearchResult.MaterialSearchResultContentEntity
import com.velreno.write.view.dialog.search.material.AdapterMaterialSearchResult.MaterialSearchResultFileEntity
import com.velreno.write.view.dialog.search.material.MaterialSearchView
import com.velreno.write.view.material.mind_map.BaseMindMapOperation
import com.velreno.write.view.material.mind_map.MindMapEditor
import com.velreno.write.view.toolbar.SimpleToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashSet
import java.util.LinkedList

class MindMapEditActivity:BaseActivity() {
    lateinit var materialDir:String
    lateinit var path:String
    /**
     * Set when a search-and-replace touched this file, and consumed by the next showSearchDialog,
     * which reruns the search.
     */
    internal var needResearch = false
    /**
     * Modification time of the file as last loaded; onResume compares it with the current value to
     * decide whether to reload.
     */
    internal var lastModifiedTime:Long = 0
    /**
     * Set in both finish and onDestroy so the autoSaver callback stops taking history snapshots
     * once teardown has begun.
     */
    private var destroyed = false

    companion object{
        /**
         * Shared by all instances, so it can be set before this activity opens or by a search
         * click. locateAimNode clears it, so it is applied only once.
         */
        var locateInfo: MindMapLocateInfo? = null
    }
    private var searchView: MaterialSearchView? = null

    /**
     * Walks the tree breadth-first, removing from the front and appending children at the back. It
     * returns the first node whose linked-material list or rich-text content links the id, or null
     * when there is no match or no root. A node with null content is skipped together with its
     * whole subtree, because continue comes before its children are queued.
     */
    private fun findNodeModelLinkedMaterial(id:String): NodeModel<MindMapNode>? {
        val stack   = LinkedList<NodeModel<MindMapNode>>()
        val adapter = findViewById<MindMapEditor>(R.id.mindMapEditor).adapter
        val model   = adapter?.treeModel?.rootNode
        if (model != null)
            stack.add(model)
        while (stack.isNotEmpty()){
            val h = stack.removeFirst()
            val node = h.content ?: continue
            if (node.linkedMaterials.contains(id) || RichTextUtil.getLinkedMaterials(node.content).contains(id)){
                return h
            }
            stack.addAll(h.children)
        }
        return null
    }

    /**
     * The search scope always contains this file, plus the object path of every material id linked
     * from any node, either explicitly or inside rich text. Ids for which the loader returns no
     * path are skipped.
     */
    private fun getSearchAimFiles(): MutableCollection<NooyFile> {
        val stack   = LinkedList<MindMapNode>()
        val loader  = getObjectLoader(materialDir)
        findViewById<MindMapEditor>(R.id.mindMapEditor).mindMapMaterial?.content?.rootNode?.let {
            stack.add(it)
        }
        val set     = hashSetOf<NooyFile>()
        set.add(NooyFile(path))
        while (stack.isNotEmpty()){
            val node = stack.removeFirst()
            node.linkedMaterials.forEach {
                set.add(NooyFile(loader.getObjectPath(it) ?: return@forEach))
            }
            RichTextUtil.getLinkedMaterials(node.content).forEach {
                set.add(NooyFile(loader.getObjectPath(it) ?: return@forEach))
            }
            stack.addAll(node.children)
        }
        return set
    }

    /**
     * A hit in this file jumps to its node only for content hits other than Name or Desc, since
     * those carry a mind-map locate info. A file hit elsewhere focuses the node that links that
     * material, and does nothing if no node does. A content hit in another file is handed back to
     * the search view.
     */
    private fun handleSearchResultClick(entity: BaseMaterialSearchResultEntity){
        if (entity.path == this.path){
            if (entity is MaterialSearchResultContentEntity && entity.searchResult.contentType != MaterialSearchContentType.Name && entity.searchResult.contentType != MaterialSearchContentType.Desc){
                locateInfo = entity.locateInfo as? MindMapLocateInfo
                locateAimNode()
            }
            // Lowers the search view's alpha to 0.2 so the focused node shows through.
            searchView?.alphaTo(0.2f)
        }else{
            if (entity is MaterialSearchResultFileEntity){
                val h = findNodeModelLinkedMaterial(ObjectMaterialUtils.getIdFromPath(entity.path))
                if (h != null){
                    findViewById<MindMapEditor>(R.id.mindMapEditor).selectNode(h)
                    findViewById<MindMapEditor>(R.id.mindMapEditor).focusNode(h, true)
                    searchView?.alphaTo(0.2f)
                }
            }else if (entity is MaterialSearchResultContentEntity){
                searchView?.performSearchResultClick(entity)
            }
        }
    }

    /**
     * The first index stands for the root and is skipped; each later index picks a child. For
     * example, [0, 2, 1] ends at root.children[2].children[1], and [0] selects the root. An
     * out-of-range index stops the walk without selecting anything.
     */
    private fun locateAimNode(){
        val indexPath = locateInfo?.indexPath ?: return
        // Cleared before navigating, so a failed path is not retried on a later call.
        locateInfo = null
        if (indexPath.size == 1){
            findViewById<MindMapEditor>(R.id.mindMapEditor).selectNode(findViewById<MindMapEditor>(R.id.mindMapEditor).adapter.treeModel.rootNode)
            findViewById<MindMapEditor>(R.id.mindMapEditor).focusNode(findViewById<MindMapEditor>(R.id.mindMapEditor).adapter.treeModel.rootNode, true)
            return
        }
        var h = findViewById<MindMapEditor>(R.id.mindMapEditor).adapter.treeModel.rootNode
        val list = indexPath.subList(1, indexPath.size)
        for (index in list){
            if (index < 0 || index > h.children.size - 1){
                return
            }
            h = h.children[index]
        }
        findViewById<MindMapEditor>(R.id.mindMapEditor).selectNode(h)
        findViewById<MindMapEditor>(R.id.mindMapEditor).focusNode(h, true)
    }

    /**
     * Receives, via Router, the set of replaced paths; it reloads only if this file is among them
     * and marks the search as stale.
     */
    @OnRouteEvent(eventName = "event/searchAndReplace/materialReplacedCompleted")
    private fun onMaterialReplaced(idSet: HashSet<String>){
        if (path in idSet){
            needResearch = true
            findViewById<MindMapEditor>(R.id.mindMapEditor).loadMindMap()
            refreshToolItemsStatus()
        }
    }

    /**
     * While true, a new save request only marks the content as changed again instead of starting a
     * second concurrent save.
     */
    internal var isSaving = false
    private var lastSaveTime: Long = 0

    private val autoSaver = AutoSaver {
        if (isSaving) {
            onContentChanged()
            return@AutoSaver
        }
        // snapshot into the history at most once a minute
        if (System.currentTimeMillis() - lastSaveTime >= 1 * 60 * 1000 && !destroyed) {
            putHistory()
        }
        val mindMap = findViewById<MindMapEditor>(R.id.mindMapEditor).mindMapMaterial ?: return@AutoSaver
        lastSaveTime = System.currentTimeMillis()
        isSaving = true
        // Runs on GlobalScope, not tied to the activity's lifecycle, so a save started just before
        // finish can still complete.
        GlobalScope.launch(Dispatchers.Default) {
            autoSaveMindMap(mindMap, this@MindMapEditActivity)
        }
    }

    /**
     * Lazy so that the same ToolItem instances are placed in the toolbar and later toggled by
     * refreshToolItemsStatus.
     */
    private val undoItem by lazy { ToolItem("撤销", AppCompatResources.getDrawable(this, R.drawable.ic_undo), onClick = UndoAction(this)) }
    private val redoItem by lazy { ToolItem("重做", AppCompatResources.getDrawable(this, R.drawable.ic_redo), onClick = RedoAction(this)) }

    /**
     * Only the fact that an edit happened is used; the operations themselves are ignored here.
     */
    internal fun onOperationApplied(operation: List<BaseMindMapOperation>) {
        refreshToolItemsStatus()
        autoSaver.onContentChanged()
    }

    private fun putHistory() {
        val mindMap = findViewById<MindMapEditor>(R.id.mindMapEditor)?.mindMapMaterial ?: return
        MaterialTimeMachine.putHistory(path, mindMap)
    }

    private fun refreshToolItems() {
        findViewById<SimpleToolbar>(R.id.toolbar).titleIsCenter = false
        findViewById<SimpleToolbar>(R.id.toolbar).title = findViewById<MindMapEditor>(R.id.mindMapEditor).mindMapMaterial?.name ?: ""
        // With three visible tools, the array order puts undo, redo and fit-window first.
        findViewById<SimpleToolbar>(R.id.toolbar).maxShowToolNum = 3

        findViewById<SimpleToolbar>(R.id.toolbar).toolItems = arrayOf(
                undoItem,
                redoItem,
                ToolItem("俯瞰全部", AppCompatResources.getDrawable(this, R.drawable.ic_mindmap_scale_to_view_all), onClick = { findViewById<MindMapEditor>(R.id.mindMapEditor).fitWindow() }),
                ToolItem("导出图片", AppCompatResources.getDrawable(this, R.drawable.ic_export), onClick = { findViewById<MindMapEditor>(R.id.mindMapEditor).exportImage() }),
                ToolItem("设置", AppCompatResources.getDrawable(this, R.drawable.ic_setting), onClick = {
                    startActivity(MindMapSettingActivity::class.java)
                }),
                ToolItem("查找替换", AppCompatResources.getDrawable(this, R.drawable.ic_search), onClick = { showSearchDialog() })
        )
    }

    private fun refreshToolItemsStatus() {
        undoItem.isDisabled = !findViewById<MindMapEditor>(R.id.mindMapEditor).canUndo
        redoItem.isDisabled = !findViewById<MindMapEditor>(R.id.mindMapEditor).canRedo
    }

    /**
     * The search view is reused across dialogs, so it keeps its keyword and results. A new Dialog
     * is created each time, so the close and item callbacks are rebound to it.
     */
    private fun showSearchDialog(){
        if (searchView == null){
            searchView = MaterialSearchView(this, getObjectLoader(materialDir))
        }
        val dialog = Dialog(this, R.style.NooySearchBookDialogStyle).also {dialog ->
            (searchView?.parent as? ViewGroup)?.removeView(searchView)
            dialog.setContentView(searchView!!)
        }
        searchView?.searchPath = path
        searchView?.onItemClick = { handleSearchResultClick(it); true }
        searchView?.onCloseClick = View.OnClickListener { dialog.dismiss() }
        if (needResearch) {
            needResearch = false
            searchView?.researchIfKeywordNotEmpty()
        }
        searchView?.alphaTo(1f, 0)
        searchView?.let { Router.register(it) }
        dialog.show()
        // Refilled on every open so that materials linked since the last search are included.
        searchView?.searchAimFiles?.apply {
            clear()
            addAll(getSearchAimFiles())
        }
        searchView?.alphaTo(1f)
    }


    /**
     * Marks destroyed before the final snapshot and saves any pending change. onDestroy repeats
     * the save and destroy calls, which covers closing paths that skip finish.
     */
    override fun finish() {
        super.finish()
        destroyed = true
        putHistory()

        autoSaver.saveIfNeeded()
        autoSaver.destroy()
    }

    override fun onBackPressed() {
        // The editor gets the first chance to consume back, for example to leave a mode; only if
        // it declines does the activity close.
        if (findViewById<MindMapEditor>(R.id.mindMapEditor).onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = intent.getStringExtra("path") ?: ""
        materialDir = intent.getStringExtra("materialDir") ?: ""
        // The layout and editor are set up only when both extras are present; otherwise the
        // activity finishes without inflating any view.
        if (path.isNotEmpty() && materialDir.isNotEmpty()) {
            lastModifiedTime = NooyFile(path).lastModified
            setContentView(R.layout.activity_mindmap_edit)
            findViewById<MindMapEditor>(R.id.mindMapEditor).path = this.path
            findViewById<MindMapEditor>(R.id.mindMapEditor).onCreate()
            refreshToolItems()
            findViewById<MindMapEditor>(R.id.mindMapEditor).addOnOperationAppliedListener(OperationAppliedListener(this))
            refreshToolItemsStatus()
            // The pending locate runs 500 ms later on the editor's message queue rather than
            // directly during onCreate.
            findViewById<MindMapEditor>(R.id.mindMapEditor).postDelayed({
                locateAimNode()
            }, 500)
        } else {
            finish()
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        autoSaver.saveIfNeeded()
        autoSaver.destroy()
        searchView?.destroy()
        destroyed = true
    }

    override fun onPause() {
        super.onPause()
        // Flushes pending edits whenever the activity leaves the foreground.
        autoSaver.saveIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        // A file changed while paused, for instance by a replace elsewhere, is reloaded and the
        // undo/redo state refreshed.
        if (lastModifiedTime != NooyFile(path).lastModified) {
            lastModifiedTime = NooyFile(path).lastModified
            findViewById<MindMapEditor>(R.id.mindMapEditor).loadMindMap()
            refreshToolItemsStatus()
        }
    }

    /**
     * Each of these named function classes holds the activity explicitly and forwards a view click
     * or an editor callback to it.
     */
    private class UndoAction(val activity: MindMapEditActivity):(View)->Unit { override fun invoke(p1: View) {activity.findViewById<MindMapEditor>(R.id.mindMapEditor).undo()} }
    private class RedoAction(val activity: MindMapEditActivity):(View)->Unit { override fun invoke(p1: View) {activity.findViewById<MindMapEditor>(R.id.mindMapEditor).redo()} }
    private class OperationAppliedListener(val activity: MindMapEditActivity):(List<BaseMindMapOperation>)->Unit { override fun invoke(p1: List<BaseMindMapOperation>) {activity.onOperationApplied(p1)} }
}
