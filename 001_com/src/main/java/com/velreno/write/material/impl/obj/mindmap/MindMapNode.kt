/*
 * A mind-map tree node that holds rich-text content, a collapse flag, optional style, linked
 * material IDs, mark icons and ordered children, and every operation walks the tree by recursing
 * into `children`. `clone` copies the whole subtree into new collections, but the copy reuses the
 * same `content` and `style` objects.
 */
package com.velreno.write.material.impl.obj.mindmap

import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.emptyDelta
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class MindMapNode(
    var content: Delta = emptyDelta,
    var isCollapsed: Boolean = false,
    val style: MindMapNodeStyle? = null,
    val linkedMaterials: CopyOnWriteArrayList<String> = CopyOnWriteArrayList(),
    val markIcons: ConcurrentHashMap<String, String> = ConcurrentHashMap(),
    val children: CopyOnWriteArrayList<MindMapNode> = CopyOnWriteArrayList(),
) {
    val deep: Int
        get() {
            // Depth counts levels and a leaf counts as 1, so a node whose only child has one child
            // of its own gives 3.
            return if (children.isEmpty()) 1 else 1 + children.maxOf { it.deep }
        }

    fun addChild(node: MindMapNode, position: Int = children.size) {
        // `position` must lie in 0..size or the list throws, and the default value appends the
        // node at the end.
        children.add(position, node)
    }

    fun collapseAll() {
        // A leaf keeps whatever flag it had, since only nodes with children are collapsed;
        // `expandAll` follows the same rule.
        if (children.isNotEmpty()) isCollapsed = true
        children.forEach { it.collapseAll() }
    }

    fun expandAll() {
        if (children.isNotEmpty()) isCollapsed = false
        children.forEach { it.expandAll() }
    }

    // Collects the children of every direct child into one list
    fun flatToList(): List<MindMapNode> {
        val res = mutableListOf<MindMapNode>()
        children.forEach { res.addAll(it.children) }
        return res
    }

    fun findNodeContainsMaterial(materialID: String): MindMapNode? {
        // The search is depth-first and checks the node itself before its children, so the first
        // match in pre-order wins.
        return if (linkedMaterials.contains(materialID)) this
        else {
            for (child in children) {
                val r = child.findNodeContainsMaterial(materialID)
                if (r != null) return r
            }
            return null
        }
    }

    fun clone(): MindMapNode {
        val _linkedMaterials = CopyOnWriteArrayList<String>()
        _linkedMaterials.addAll(linkedMaterials)
        val _markIcons = ConcurrentHashMap<String, String>()
        _markIcons.putAll(markIcons)
        val _children = CopyOnWriteArrayList<MindMapNode>()
        _children.addAll(children.map { it.clone() })
        return MindMapNode(content, isCollapsed, style, _linkedMaterials, _markIcons, _children)
    }

    fun getChildByPath(path: List<Int>): MindMapNode? {
        var currentNode = this
        for (pos in path) {
            // Each index picks a child one level deeper, so [1, 0] gives the first child of the
            // second child. An empty path returns this node, and any out-of-range index returns
            // null.
            if (pos in 0..currentNode.children.size - 1) currentNode = currentNode.children[pos]
            else return null
        }
        return currentNode
    }

    companion object {
        // 标记
        const val MARK_EMOJI = "emoji" // 自定义emoji标记
        const val MARK_FLAG = "flag" // 旗帜
        const val MARK_STAR = "star" // 星标
        const val MARK_PRIORITY = "priority" // 优先级
        const val MARK_PROGRESS = "progress" // 进度
        const val MARK_EMOTION = "emotion" // 情绪
        const val MARK_ROLE = "role" // 角色
        const val MARK_TAG = "tag" // 标签
        const val MARK_SYMBOL = "symbol" // 标志
    }
}
