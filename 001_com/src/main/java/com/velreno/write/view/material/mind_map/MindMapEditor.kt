/*
 * Shows a mind map material as a tree and edits it. On the "on:created" route event it loads
 * MindMapMaterial from path and mirrors its MindMapNode tree into NodeModel objects. These go to
 * GysoTreeView through NodeAdapter, which also records each node's view for focusing, fitting and
 * export. Every change, from the toolbar, the menu or the node editor, is built as a list of
 * BaseMindMapOperation and passed to perform, which applies it, pushes it onto the undo stack and
 * clears redo; undo and redo replay those lists through the same applyOperations path. Node text
 * is edited in a bottom-sheet dialog whose result becomes a content operation when completeEdit
 * runs, so completeEdit is called before loading, undoing, redoing or opening another editor.
 */
package com.velreno.write.view.material.mind_map

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.findDrawableByName
import app.context.showToastMessage
import com.gyso.treeview.GysoTreeView
import com.gyso.treeview.adapter.TreeViewAdapter
import com.gyso.treeview.adapter.TreeViewHolder
import com.gyso.treeview.layout.RightTreeLayoutManager
import com.gyso.treeview.line.SmoothLine
import com.gyso.treeview.model.NodeModel
import com.gyso.treeview.model.TreeModel
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.impl.obj.mindmap.MindMapContent
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial
import com.velreno.write.material.impl.obj.mindmap.MindMapNode
import com.velreno.write.material.utils.ObjectMaterialUtils
import org.jetbrains.anko.dip
import java.io.File
import java.util.LinkedList

/**
 * 思维导图编辑器：读取并显示一个思维导图，选择、编辑主题，执行工具栏的功能，所有修改都是可撤销的操作
 */
open class MindMapEditor : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var path = ""
    /**
     * Backing field for editable; the setter also shows or hides the toolbar.
     */
    private var mEditable = true
    var editable: Boolean
        get() = mEditable
        set(value) {
            mEditable = value
            refreshToolBar()
        }
    /**
     * Passed to MindMapMaterial when loading and splitting.
     */
    private var isVirtual = true
    var isSplitWindowMode = false
    var mindMapMaterial: MindMapMaterial? = null
        private set
    val mindMapView = GysoTreeView(context)
    val adapter: TreeViewAdapter<MindMapNode> = NodeAdapter()
    /**
     * The node that single-node actions act on. Every selection sets it, also in multi-select
     * mode, and it falls back to the root when it leaves the tree.
     */
    var selectedNode: NodeModel<MindMapNode>? = null
        private set
    /**
     * Nodes chosen in multi-select mode; delete, copy and cut act on these, leaving out the root.
     */
    private val selectedNodes = linkedSetOf<NodeModel<MindMapNode>>()
    private var isMultiSelectMode = false
    var editingNode: NodeModel<MindMapNode>? = null
        private set
    private var editDialog: QuillEditBottomSheetDialog? = null
    /**
     * The view created for each node model; only entries whose view is still attached to
     * mindMapView count when positions are read.
     */
    private val nodeViews = HashMap<NodeModel<MindMapNode>, TextView>()
    /**
     * Used as stacks: push adds at the head and poll takes from it, so the newest entry is undone
     * or redone first. Each entry is one user action, possibly made of several operations.
     */
    private val undoList = LinkedList<List<BaseMindMapOperation>>()
    private val redoList = LinkedList<List<BaseMindMapOperation>>()
    /**
     * True while operations run, so a completeEdit call during that time does not record a new
     * operation.
     */
    private var isApplying = false
    private val onOperationAppliedListeners = arrayListOf<(List<BaseMindMapOperation>) -> Unit>()
    private val toolList = RecyclerView(context)
    private val toolAdapter = AdapterToolItem(context)
    /**
     * Maps each created tool item to its action code so refreshToolStatus can update the undo,
     * redo and multi-select buttons.
     */
    private val toolCodes = HashMap<ToolItem, String>()

    val canUndo get() = undoList.isNotEmpty()
    val canRedo get() = redoList.isNotEmpty()

    init {
        Router.register(this)
        mindMapView.setTreeLayoutManager(
            RightTreeLayoutManager(context, dip(40), dip(12), SmoothLine(colorSkinCompat(R.color.colorPrimary), 2))
        )
        // Scaling around the top-left corner lets focusNode and fitWindow compute translation as
        // the target position minus the content position times scale.
        mindMapView.pivotX = 0f
        mindMapView.pivotY = 0f
        addView(mindMapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Eight columns with reversed layout, so the toolbar fills from the bottom.
        toolList.layoutManager = GridLayoutManager(context, 8, RecyclerView.VERTICAL, true)
        toolList.adapter = toolAdapter
        toolAdapter.onItemClick { _, item, _ -> if (!item.isDisabled) item.onClick(toolList) }
        addView(toolList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setVirtual(virtual: Boolean) {
        isVirtual = virtual
    }

    @OnRouteEvent(eventName = "on:created")
    fun onCreate() {
        mindMapView.adapter = adapter
        loadMindMap()
        refreshToolBar()
        // Posted so the root is centred after the tree has been laid out and its views have
        // positions.
        post { adapter.treeModel?.rootNode?.let { focusNode(it, false) } }
    }

    fun loadMindMap() {
        // A pending edit is committed before the tree is replaced. The undo and redo lists are
        // cleared because their operations refer to the old node models.
        completeEdit()
        val material = MindMapMaterial(path, isVirtual)
        mindMapMaterial = material
        val root = toNodeModel(material.content.rootNode)
        selectedNode = root
        selectedNodes.clear()
        adapter.treeModel = TreeModel(root)
        undoList.clear()
        redoList.clear()
        refreshToolStatus()
    }

    /**
     * Copies the collapsed flag and builds child models recursively, in the same order as the
     * data.
     */
    private fun toNodeModel(node: MindMapNode): NodeModel<MindMapNode> = NodeModel(node).also { model ->
        model.folded = node.isCollapsed
        node.children.forEach { model.addChildNodes(toNodeModel(it)) }
    }

    fun addOnOperationAppliedListener(listener: (List<BaseMindMapOperation>) -> Unit) {
        onOperationAppliedListeners += listener
    }

    fun removeOnOperationAppliedListener(listener: (List<BaseMindMapOperation>) -> Unit) {
        onOperationAppliedListeners -= listener
    }

    /**
     * record 在操作执行后、通知监听者前记入撤销或重做列表
     */
    private fun applyOperations(operations: List<BaseMindMapOperation>, source: OperationApplySource, record: () -> Unit) {
        // isApplying is reset in finally so a failing operation cannot leave completeEdit
        // disabled.
        isApplying = true
        try {
            operations.forEach { it.applyTo(this, adapter, source) }
        } finally {
            isApplying = false
        }
        record()
        // Nodes removed by the operations are dropped from the selection, and the root becomes the
        // selected node if the old one left the tree.
        selectedNodes.removeAll { !isInTree(it) }
        if (selectedNode?.let { isInTree(it) } != true) selectedNode = adapter.treeModel.rootNode
        adapter.notifyDataSetChange()
        refreshToolStatus()
        // Listeners are called on a copy of the list, so one may remove itself while being
        // notified.
        onOperationAppliedListeners.toList().forEach { it(operations) }
    }

    /**
     * Walks up parent links to the top. A node in a detached subtree ends at that subtree's top
     * instead of the current root, so the identity check fails.
     */
    private fun isInTree(node: NodeModel<MindMapNode>): Boolean {
        var cur: NodeModel<MindMapNode>? = node
        while (cur?.parentNode != null) cur = cur.parentNode
        return cur === adapter.treeModel.rootNode
    }

    private fun perform(vararg operations: BaseMindMapOperation) {
        val list = operations.toList()
        applyOperations(list, OperationApplySource.Apply) {
            // Any new action clears the redo list.
            undoList.push(list)
            redoList.clear()
        }
    }

    fun undo() {
        completeEdit()
        val operations = undoList.poll() ?: return
        // Undo applies the inverses in reverse order: for removeOnlyNode's three steps, the
        // children's insert is undone first, then the node's removal, then the children's detach.
        // The original list, not the inverses, is stored for redo.
        applyOperations(operations.reversed().map { it.reversed() }, OperationApplySource.Undo) { redoList.push(operations) }
    }

    fun redo() {
        completeEdit()
        val operations = redoList.poll() ?: return
        applyOperations(operations, OperationApplySource.Redo) { undoList.push(operations) }
    }

    fun selectNode(node: NodeModel<MindMapNode>) {
        if (isMultiSelectMode) {
            // In multi-select mode a tap toggles membership; selectedNode is set either way.
            if (!selectedNodes.remove(node)) selectedNodes += node
        }
        selectedNode = node
        adapter.notifyDataSetChange()
    }

    /**
     * 把主题移到编辑区中间
     */
    fun focusNode(node: NodeModel<MindMapNode>, select: Boolean) {
        if (select && selectedNode != node) selectNode(node)
        // Returns without moving when the node has no view attached to mindMapView.
        val view = nodeViews[node]?.takeIf { it.parent === mindMapView } ?: return
        val scale = mindMapView.scaleX
        // Centres the node horizontally in the view and vertically in the area above the toolbar.
        // Example: width 1000, node centre x 300 and scale 0.5 give translationX 500 - 150 = 350.
        mindMapView.translationX = width / 2f - (view.left + view.right) / 2f * scale
        mindMapView.translationY = (height - toolList.height) / 2f - (view.top + view.bottom) / 2f * scale
    }

    /**
     * Union of the attached node views in mindMapView's own unscaled coordinates, or null when
     * none are attached.
     */
    private fun contentBounds(): Rect? {
        val views = nodeViews.values.filter { it.parent === mindMapView }
        if (views.isEmpty()) return null
        return Rect(views.minOf { it.left }, views.minOf { it.top }, views.maxOf { it.right }, views.maxOf { it.bottom })
    }

    /**
     * 缩放到整个导图都在编辑区内
     */
    fun fitWindow() {
        val bounds = contentBounds() ?: return
        val margin = dip(16)
        val areaHeight = height - toolList.height
        // The scale is capped at 1, so a small map is centred but never enlarged. Example: width
        // 1080, margin 48 and content 2000 wide give (1080 - 96) / 2000 = 0.492, unless the height
        // ratio is smaller.
        val scale = minOf(1f, (width - margin * 2f) / bounds.width(), (areaHeight - margin * 2f) / bounds.height())
        mindMapView.scaleX = scale
        mindMapView.scaleY = scale
        mindMapView.translationX = width / 2f - bounds.exactCenterX() * scale
        mindMapView.translationY = areaHeight / 2f - bounds.exactCenterY() * scale
    }

    /**
     * 把整个导图画成图片，存到导出目录
     */
    fun exportImage() {
        val bounds = contentBounds() ?: return
        val padding = dip(16)
        // The bitmap is the content size plus padding on each side, and the translate moves the
        // content's top-left corner to (padding, padding).
        val bitmap = Bitmap.createBitmap(bounds.width() + padding * 2, bounds.height() + padding * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(colorSkinCompat(R.color.activityBackground))
        canvas.translate((padding - bounds.left).toFloat(), (padding - bounds.top).toFloat())
        mindMapView.draw(canvas)
        // An empty or missing name falls back to a default file name, and a file of the same name
        // is overwritten.
        val name = mindMapMaterial?.name?.ifEmpty { null } ?: "思维导图"
        val file = File("${DataPaths.EXPORT_DIR}/思维导图", "$name.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        context.showToastMessage("已导出到${file.path}")
    }

    fun onBackPressed(): Boolean {
        // Returns true when the back press was used to leave multi-select mode.
        if (isMultiSelectMode) {
            switchMultiSelectMode()
            return true
        }
        return false
    }

    @OnRouteEvent(eventName = "event/onMindMapToolsChanged")
    fun refreshToolBar() {
        toolList.visibility = if (editable) View.VISIBLE else View.GONE
        val setting = MindMapSetting.getInstance()
        // Split-window mode shows up to 8 tools. Normal mode shows the menu button plus up to 15
        // tools, 16 in all, which is two rows of the 8-column grid. Codes unknown to
        // MindMapToolManager are dropped.
        val functions = if (isSplitWindowMode) setting.splitWindowTools.take(8)
        else listOf(MENU) + setting.tools.take(15)
        // toolCodes is cleared because the items are rebuilt here.
        toolCodes.clear()
        toolAdapter.setItems(functions.mapNotNull { code ->
            if (code == MENU) ToolItem("菜单", context.findDrawableByName("ic_drawer"), onClick = { showMenu() })
            else MindMapToolManager.functionMap[code]?.let { newToolItem(code) }
        })
        refreshToolStatus()
    }

    private fun newToolItem(code: String): ToolItem {
        val function = MindMapToolManager.functionMap[code]!!
        return ToolItem(function.title, context.findDrawableByName(function.icon), onClick = { runAction(code) })
            .also { toolCodes[it] = code }
    }

    private fun refreshToolStatus() {
        // Only undo, redo and multi-select items change state; other codes are ignored.
        toolCodes.forEach { (item, code) ->
            when (code) {
                MindMapToolManager.ACTION_UNDO -> item.isDisabled = !canUndo
                MindMapToolManager.ACTION_REDO -> item.isDisabled = !canRedo
                MindMapToolManager.ACTION_MULTI_SELECT -> item.isActive = isMultiSelectMode
            }
        }
    }

    /**
     * 全部功能，三个一行
     */
    private fun showMenu() {
        val dialog = Dialog(context, R.style.NooyDialogStyle)
        val menuAdapter = AdapterMindMapBottomMenu(context)
        val codes = MindMapToolManager.NODE_ITEMS + MindMapToolManager.OTHER_ITEMS + MindMapToolManager.EXTRA_ITEMS
        // Menu items are made through newToolItem, so they are also registered in toolCodes and
        // the following refreshToolStatus sets their state.
        menuAdapter.setItems(codes.map { newToolItem(it) })
        refreshToolStatus()
        // Disabled items neither run nor close the dialog.
        menuAdapter.onItemClick { _, item, _ ->
            if (!item.isDisabled) {
                dialog.dismiss()
                item.onClick(toolList)
            }
        }
        dialog.setContentView(RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = menuAdapter
            setBackgroundColor(colorSkinCompat(R.color.activityBackground))
        })
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.show()
    }

    fun runAction(code: String) {
        // These actions need no selected node, and each returns after it runs. New line presses
        // Enter in the open node editor and does nothing when none is open.
        when (code) {
            MindMapToolManager.ACTION_UNDO -> return undo()
            MindMapToolManager.ACTION_REDO -> return redo()
            MindMapToolManager.ACTION_NEW_LINE -> return editDialog?.findViewById<QuillEditText>(R.id.quillEditor)?.performEnter() ?: Unit
            MindMapToolManager.ACTION_MULTI_SELECT -> return switchMultiSelectMode()
            MindMapToolManager.ACTION_COLLAPSE_ALL -> return perform(NodeCollapseAllOperation())
            MindMapToolManager.ACTION_EXPAND_ALL -> return perform(NodeExpandAllOperation())
            MindMapToolManager.ACTION_COLLAPSE_LAYER -> return foldLayer(true)
            MindMapToolManager.ACTION_EXPAND_LAYER -> return foldLayer(false)
        }
        // All remaining actions need a selected node.
        val node = selectedNode ?: return context.showToastMessage("请先选择主题")
        val parent = node.parentNode
        // targets are the chosen nodes without the root: all selected ones in multi-select mode,
        // otherwise the current one.
        val targets = (if (isMultiSelectMode) selectedNodes.toList() else listOf(node)).filter { it.parentNode != null }
        when (code) {
            MindMapToolManager.ACTION_EDIT_NODE -> editNode(node)
            MindMapToolManager.ACTION_CREATE_CHILD_NODE -> createNode(node, node.childNodes.size)
            MindMapToolManager.ACTION_CREATE_NODE_AFTER ->
                if (parent == null) context.showToastMessage("中心主题不能创建同级主题")
                else createNode(parent, parent.childNodes.indexOf(node) + 1)
            MindMapToolManager.ACTION_DELETE_NODE -> removeNodes(targets)
            MindMapToolManager.ACTION_DELETE_CUR_NODE -> removeOnlyNode(node)
            MindMapToolManager.ACTION_LOCATE_NODE -> focusNode(node, true)
            MindMapToolManager.ACTION_ADD_MARK -> showMarkMenu(node)
            // Copy falls back to the current node, so the root can be copied; cut uses targets as
            // they are.
            MindMapToolManager.ACTION_COPY_NODE -> copyNodes(targets.ifEmpty { listOf(node) })
            MindMapToolManager.ACTION_CLIP_NODE -> {
                copyNodes(targets)
                removeNodes(targets)
            }
            MindMapToolManager.ACTION_SPLIT_MIND_MAP -> splitMindMap(node)
            MindMapToolManager.ACTION_SORT_NODE ->
                perform(NodeSortOperation(node, node.childNodes.toList(), node.childNodes.sortedBy { nodeText(it.value) }))
            MindMapToolManager.ACTION_MOVE_UP, MindMapToolManager.ACTION_MOVE_DOWN -> {
                val siblings = parent?.childNodes?.toMutableList() ?: return
                val index = siblings.indexOf(node)
                // Swaps the node with its neighbour. Example: siblings [A, B, C] with B moving up
                // give index 1, aim 0 and the new order [B, A, C]. Moving past either end does
                // nothing, and the root has no siblings to move among.
                val aim = if (code == MindMapToolManager.ACTION_MOVE_UP) index - 1 else index + 1
                if (aim !in siblings.indices) return
                siblings.add(aim, siblings.removeAt(index))
                perform(NodeSortOperation(parent, parent.childNodes.toList(), siblings))
            }
        }
    }

    private fun switchMultiSelectMode() {
        isMultiSelectMode = !isMultiSelectMode
        selectedNodes.clear()
        // Entering multi-select mode starts the set with the current node; leaving it empties the
        // set.
        selectedNode?.takeIf { isMultiSelectMode }?.let { selectedNodes += it }
        adapter.notifyDataSetChange()
        refreshToolStatus()
    }

    private fun createNode(parent: NodeModel<MindMapNode>, position: Int) {
        val node = NodeModel(MindMapNode(buildDelta { insert("新主题\n") }))
        // Inserting into a folded parent unfolds it in the same undo step, so one undo handles
        // both.
        if (parent.folded) perform(NodeFoldOperation(listOf(parent), false), NodeInsertOperation(parent, position, listOf(node)))
        else perform(NodeInsertOperation(parent, position, listOf(node)))
        selectNode(node)
        // The new node is selected and its editor opened at once.
        editNode(node)
    }

    /**
     * 从后往前删，撤销时按原来的位置从前往后插回
     */
    private fun removeNodes(nodes: List<NodeModel<MindMapNode>>) {
        // An empty list means only the root was chosen.
        if (nodes.isEmpty()) return context.showToastMessage("中心主题不能删除")
        // Sorting by descending index means removing one node does not shift the recorded index of
        // a later one. Example: siblings at 1 and 3 are removed as 3 then 1.
        val operations = nodes.sortedByDescending { it.parentNode!!.childNodes.indexOf(it) }
            .map { NodeRemoveOperation(it.parentNode!!, it.parentNode!!.childNodes.indexOf(it), listOf(it)) }
        perform(*operations.toTypedArray())
    }

    /**
     * 删除主题，它的子主题接到它原来的位置上
     */
    private fun removeOnlyNode(node: NodeModel<MindMapNode>) {
        val parent = node.parentNode ?: return context.showToastMessage("中心主题不能删除")
        val index = parent.childNodes.indexOf(node)
        val children = node.childNodes.toList()
        // A leaf is removed with one operation.
        if (children.isEmpty()) return perform(NodeRemoveOperation(parent, index, listOf(node)))
        // Otherwise the children are detached from the node, the node is removed, and the children
        // are inserted at the node's old index in their old order, all as one undo step.
        perform(
            NodeRemoveOperation(node, 0, children),
            NodeRemoveOperation(parent, index, listOf(node)),
            NodeInsertOperation(parent, index, children)
        )
    }

    /**
     * 显示着的主题中，折叠最深一层展开的主题，或展开最浅一层折叠的主题
     */
    private fun foldLayer(fold: Boolean) {
        val layers = HashMap<Int, MutableList<NodeModel<MindMapNode>>>()
        fun visit(node: NodeModel<MindMapNode>, deep: Int) {
            // Leaves are ignored because folding them changes nothing. Only unfolded nodes are
            // descended into, so hidden nodes are not counted.
            if (node.childNodes.isEmpty()) return
            if (node.folded != fold) layers.getOrPut(deep) { mutableListOf() } += node
            if (!node.folded) node.childNodes.forEach { visit(it, deep + 1) }
        }
        visit(adapter.treeModel.rootNode, 0)
        // Example: root, its child A and A's child B are all unfolded, and B has children; folding
        // collects depths 0, 1 and 2 and folds only B. Unfolding instead takes the smallest depth
        // that holds a folded node. With nothing to change it returns without an operation.
        val deep = (if (fold) layers.keys.maxOrNull() else layers.keys.minOrNull()) ?: return
        perform(NodeFoldOperation(layers[deep]!!, fold))
    }

    private fun copyNodes(nodes: List<NodeModel<MindMapNode>>) {
        if (nodes.isEmpty()) return
        val text = StringBuilder()
        fun append(node: MindMapNode, deep: Int) {
            // Builds a tab-indented outline from the data nodes, so children hidden by folding are
            // copied too; the final newline is trimmed.
            text.append("\t".repeat(deep)).append(nodeText(node)).append('\n')
            node.children.forEach { append(it, deep + 1) }
        }
        nodes.forEach { append(it.value, 0) }
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("思维导图", text.toString().trimEnd()))
        context.showToastMessage("已复制")
    }

    /**
     * 把主题和它的子主题存为同一目录下的新导图，并从本导图中移去
     */
    private fun splitMindMap(node: NodeModel<MindMapNode>) {
        val parent = node.parentNode ?: return context.showToastMessage("中心主题不能独立为导图")
        val dir = NooyFile(path).parentFile ?: return
        val material = MindMapMaterial("${dir.path}/${ObjectMaterialUtils.generateId()}.${MindMapMaterial.EXTENSION_NAME}", isVirtual)
        material.head = material.getDefaultHead().also { it.name = nodeText(node.value) }
        material.content = MindMapContent(node.value.clone())
        // The new material is saved before the node is removed, so undoing the removal puts the
        // node back but leaves the new file in place.
        material.save()
        perform(NodeRemoveOperation(parent, parent.childNodes.indexOf(node), listOf(node)))
        // Other parts of the app are told about the new file through the router.
        Router.dispatchEvent("event/material/created", data = NooyFile(material.path))
        context.showToastMessage("已独立为导图：${material.name}")
    }

    private fun showMarkMenu(node: NodeModel<MindMapNode>) {
        NooyDialog.showListMenu(context, "添加标记", items = MARKS.map { it.first }) { _, index ->
            val (_, type, value) = MARKS[index]
            val origin = node.value.markIcons[type]
            // Choosing the mark a node already has removes it; another value of the same type
            // replaces the old one.
            perform(NodeMarkOperation(node, type, origin, if (origin == value) null else value))
        }
    }

    /**
     * 在编辑窗口中编辑主题，关闭窗口时保存
     */
    fun editNode(node: NodeModel<MindMapNode>) {
        if (!editable) return
        // Any open editor is committed first. The dismiss listener checks that its dialog is still
        // the current one, so closing an old dialog cannot commit the new edit.
        completeEdit()
        val dialog = QuillEditBottomSheetDialog(context, node.value.content)
        editingNode = node
        editDialog = dialog
        dialog.setOnDismissListener { if (editDialog === dialog) completeEdit() }
        dialog.show()
        // With Enter set to create a node, Enter is consumed on both key down and key up. On key
        // up the edit is committed and a sibling is created, or a child when the root is being
        // edited.
        if (MindMapSetting.getInstance().enterKeyAction == MindMapEnterKeyAction.CreateNode) {
            dialog.findViewById<QuillEditText>(R.id.quillEditor).setOnKeyListener { _, keyCode, event ->
                if (keyCode != KeyEvent.KEYCODE_ENTER) return@setOnKeyListener false
                if (event.action == KeyEvent.ACTION_UP) {
                    completeEdit()
                    runAction(if (node.parentNode == null) MindMapToolManager.ACTION_CREATE_CHILD_NODE else MindMapToolManager.ACTION_CREATE_NODE_AFTER)
                }
                true
            }
        }
    }

    fun completeEdit() {
        val dialog = editDialog ?: return
        val node = editingNode ?: return
        // The fields are cleared before dismiss, so the dismiss listener's call to this method
        // returns at once.
        editDialog = null
        editingNode = null
        val content = dialog.findViewById<QuillEditText>(R.id.quillEditor).contents
        if (dialog.isShowing) dialog.dismiss()
        // An operation is recorded only when the JSON of the new content differs, the node is
        // still in the tree and no operations are being applied.
        if (!isApplying && isInTree(node) && gson.toJson(content) != gson.toJson(node.value.content)) {
            perform(NodeContentOperation(node, node.value.content, content))
        }
    }

    private fun nodeText(node: MindMapNode) = node.content.toString().trim()

    private inner class NodeAdapter : TreeViewAdapter<MindMapNode>() {
        override fun onCreateViewHolder(viewGroup: android.view.ViewGroup, model: NodeModel<MindMapNode>): TreeViewHolder<MindMapNode> {
            val view = TextView(context).apply {
                maxWidth = dip(200)
                setPadding(dip(12), dip(6), dip(12), dip(6))
            }
            // Each created view is stored so its position can be read later.
            nodeViews[model] = view
            return TreeViewHolder(view, model)
        }

        override fun onBindViewHolder(holder: TreeViewHolder<MindMapNode>) {
            val model = holder.node
            val node = model.value
            val view = holder.view as TextView
            val text = SpannableStringBuilder()
            // Mark icons come first in a fixed type order, each as an image span followed by a
            // space; marks without a drawable are skipped.
            node.markIcons.keys.sortedWith(MindMapNodeMarkUtil.INSTANCE.markTypeComparator).forEach { type ->
                val drawable = MindMapNodeMarkUtil.INSTANCE.getDrawable(context, type, node.markIcons[type] ?: "") ?: return@forEach
                drawable.setBounds(0, 0, dip(16), dip(16))
                text.append(" ", ImageSpan(drawable), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append(" ")
            }
            text.append(nodeText(node))
            // A folded node with children shows a count suffix, for example "  +3" for three
            // hidden children.
            if (model.folded && model.childNodes.isNotEmpty()) text.append("  +${model.childNodes.size}")
            view.text = text
            val textColor = view.colorSkinCompat(R.color.mainTextColor)
            val isRoot = model.parentNode == null
            // The root uses the primary colour with white, larger text; other nodes get a faint
            // tint of the text colour.
            view.setTextColor(if (isRoot) Color.WHITE else textColor)
            view.textSize = if (isRoot) 18f else 15f
            val selected = model == selectedNode || model in selectedNodes
            view.background = GradientDrawable().apply {
                cornerRadius = dip(6).toFloat()
                setColor(if (isRoot) view.colorSkinCompat(R.color.colorPrimary) else ColorUtils.setAlphaComponent(textColor, 20))
                if (selected) setStroke(dip(2), if (isRoot) textColor else view.colorSkinCompat(R.color.colorPrimary))
            }
            view.setOnClickListener {
                // Outside multi-select mode, tapping the selected node opens its editor; any other
                // tap selects.
                if (model == selectedNode && !isMultiSelectMode) editNode(model) else selectNode(model)
            }
            view.setOnLongClickListener {
                // A long press selects the node and opens the full menu when editing is allowed.
                if (model != selectedNode) selectNode(model)
                if (editable) showMenu()
                true
            }
        }
    }

    private class NodeContentOperation(val node: NodeModel<MindMapNode>, val origin: Delta, val content: Delta) : BaseMindMapOperation() {
        override fun applyTo(editor: MindMapEditor, adapter: TreeViewAdapter<MindMapNode>, applySource: OperationApplySource) {
            // Only the data content changes; the view shows it at the next bind after
            // applyOperations notifies the adapter.
            node.value.content = content
        }

        /**
         * The inverse swaps the old and new content.
         */
        override fun reversed(): BaseMindMapOperation = NodeContentOperation(node, content, origin)
    }

    private class NodeFoldOperation(val nodes: List<NodeModel<MindMapNode>>, val fold: Boolean) : BaseMindMapOperation() {
        override fun applyTo(editor: MindMapEditor, adapter: TreeViewAdapter<MindMapNode>, applySource: OperationApplySource) {
            nodes.forEach {
                // Both the view model's folded flag and the stored collapsed flag are set, so the
                // state is saved with the map.
                it.folded = fold
                it.value.isCollapsed = fold
            }
        }

        /**
         * The inverse sets the opposite state on every node. Callers in this file pass only nodes
         * that were in the other state, so undo restores each one.
         */
        override fun reversed(): BaseMindMapOperation = NodeFoldOperation(nodes, !fold)
    }

    private class NodeMarkOperation(val node: NodeModel<MindMapNode>, val type: String, val origin: String?, val mark: String?) : BaseMindMapOperation() {
        override fun applyTo(editor: MindMapEditor, adapter: TreeViewAdapter<MindMapNode>, applySource: OperationApplySource) {
            // A null mark removes that mark type.
            if (mark == null) node.value.markIcons.remove(type) else node.value.markIcons[type] = mark
        }

        /**
         * The inverse swaps origin and mark, so undoing a removal restores the old value.
         */
        override fun reversed(): BaseMindMapOperation = NodeMarkOperation(node, type, mark, origin)
    }

    companion object {
        /**
         * Code for the menu button, placed first in the normal toolbar.
         */
        private const val MENU = "menu"

        /**
         * 可添加的标记：名称、种类与值（图标为 ic_mindmap_node_mark_种类_值）
         */
        private val MARKS = listOf(
            Triple("优先级1", MindMapNode.MARK_PRIORITY, "1"),
            Triple("优先级2", MindMapNode.MARK_PRIORITY, "2"),
            Triple("优先级3", MindMapNode.MARK_PRIORITY, "3"),
            Triple("未开始", MindMapNode.MARK_PROGRESS, "1"),
            Triple("进行中", MindMapNode.MARK_PROGRESS, "2"),
            Triple("已完成", MindMapNode.MARK_PROGRESS, "3"),
            Triple("星标", MindMapNode.MARK_STAR, "1"),
            Triple("旗帜", MindMapNode.MARK_FLAG, "1"),
            Triple("标签", MindMapNode.MARK_TAG, "1"),
            Triple("角色", MindMapNode.MARK_ROLE, "1"),
            Triple("情绪", MindMapNode.MARK_EMOTION, "1"),
            Triple("标志", MindMapNode.MARK_SYMBOL, "1")
        )
    }
}
