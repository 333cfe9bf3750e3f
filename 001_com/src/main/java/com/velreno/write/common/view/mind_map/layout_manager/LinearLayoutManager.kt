/*
 * Measures and places the node views of a mind map as a tree that grows along one axis: each node
 * sits before the block formed by its children's subtrees. onMeasure walks the tree from the
 * adapter's root and stores in nodeSizeMap the box each subtree needs, paddings included. onLayout
 * must come after it, because the horizontal layout pass reads those boxes and throws when one is
 * missing. Layout centres each node in its band, stacks its expanded children in the next column
 * and records a connecting point pair per child, which getLinePointList returns.
 */
package com.velreno.write.common.view.mind_map.layout_manager

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.velreno.write.common.view.mind_map.view.MindMapView
import com.velreno.write.material.impl.obj.mindmap.MindMapNode

/**
 * 线性布局
 */
class LinearLayoutManager(
    val context: Context,
    var orientation: Int = HORIZONTAL,
    var horizontalPadding: Int = -1,
    var verticalPadding: Int = -1
) : MindMapView.LayoutManager() {
    /**
     * Orientation values; the constructor's orientation and the padding defaults compare against
     * these.
     */
    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    enum class Direction {
        Left2Right,
        Right2Left,
        Top2Bottom,
        Bottom2
    }

    /**
     * Mutable width and height pair; plus returns a new Size, while plusAssign changes this one in
     * place.
     */
    class Size(var width: Int = 0, var height: Int = 0) {
        operator fun plus(size: Size) = Size(width + size.width, height + size.height)
        operator fun plusAssign(size: Size) {
            width += size.width
            height += size.height
        }

        override fun toString(): String {
            return "Size(width=$width, height=$height)"
        }
    }

    private val sizeMap = HashMap<Int, Size>()
    private val floorMap = HashMap<Int, ArrayList<MindMapNode>>()

    // 每个节点及其子节点占据的宽高
    private val nodeSizeMap = HashMap<MindMapNode, Size>()

    /**
     * Number of floors (tree depths) seen in the current measure pass; it only grows within a
     * pass.
     */
    private var totalFloor = 0
    /**
     * Parent-to-child connector segments, two points each, rebuilt on every measure and layout
     * pass.
     */
    private val linePairs = arrayListOf<List<Point>>()

    /**
     * A negative padding means use the default: 40dp along the growth axis and 20dp across it, so
     * HORIZONTAL at density 2 gives horizontalPadding 80 and verticalPadding 40.
     */
    init {
        context.resources.displayMetrics.let {
            val density = it.density
            if (horizontalPadding < 0) {
                horizontalPadding = ((if (orientation == HORIZONTAL) 40f else 20f) * density).toInt()
            }
            if (verticalPadding < 0) {
                verticalPadding = ((if (orientation == HORIZONTAL) 20f else 40f) * density).toInt()
            }
        }
    }

    /**
     * Clears per-pass state, then uses the root subtree's size as the manager's measured size;
     * with no adapter or root the previous values stay.
     */
    override fun onMeasure(mapView: MindMapView, widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val root = mapView.adapter?.rootNode ?: return
        sizeMap.clear()
        floorMap.clear()
        linePairs.clear()
        totalFloor = 0
        val totalSize = measure(
            mapView, root,
            widthMeasureSpec,
            heightMeasureSpec
        )
        measuredWidth = totalSize.width
        measureHeight = totalSize.height
    }

    private fun measure(
        mapView: MindMapView,
        node: MindMapNode,
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        floor: Int = 0
    ): Size {
        // A node without a view counts as zero size, and its subtree is neither measured nor
        // stored in nodeSizeMap.
        val nodeView = mapView.viewMap[node] ?: return Size()
        nodeView.measure(
            widthMeasureSpec,
            heightMeasureSpec
        )
        val nodeSize = Size(nodeView.measuredWidth, nodeView.measuredHeight)
        // Only the root call seeds floor 0.
        if (floor == 0) {
            sizeMap[0] = nodeSize
            floorMap[0] = arrayListOf(node)
            totalFloor = 1
        }
        // Leaves return their own view size.
        if (node.children.isEmpty()) {
            nodeSizeMap[node] = nodeSize  // 无children的节点的宽高本身即为占据宽高
            return nodeSize
        }
        var floorSize = Size()
        val floorList = ArrayList<MindMapNode>()
        // A collapsed node keeps floorSize at zero, so its hidden subtree adds nothing.
        if (!node.isCollapsed) {
            node.children.forEach {
                floorList += it
                val further = measure(
                    mapView,
                    it,
                    widthMeasureSpec,
                    heightMeasureSpec,
                    floor + 1
                )

                // Children line up along the cross axis: VERTICAL sums widths and takes the
                // tallest height; HORIZONTAL takes the widest and sums heights.
                if (orientation == VERTICAL) {
                    floorSize = Size(floorSize.width + further.width, floorSize.height.coerceAtLeast(further.height))
                } else {
                    floorSize = Size(floorSize.width.coerceAtLeast(further.width), floorSize.height + further.height)
                }
            }
            // Adds one gap to the child column and gaps between siblings, e.g. HORIZONTAL children
            // 100x30 and 120x50 with paddings 80/40: (120,80) becomes (200,120).
            floorSize = floorSize + if (orientation == VERTICAL) {
                Size(horizontalPadding * (node.children.size - 1), verticalPadding)
            } else {
                Size(horizontalPadding, verticalPadding * (node.children.size - 1))
            }
        }
        sizeMap[floor + 1] = floorSize  // child高度
        floorMap[floor + 1] = floorList
        totalFloor = (floor + 2).coerceAtLeast(totalFloor)
        // Node plus children block; a 60x40 node with the block above gives 260x120.
        val size = if (orientation == VERTICAL) {
            Size(nodeSize.width.coerceAtLeast(floorSize.width), nodeSize.height + floorSize.height)
        } else {
            Size(nodeSize.width + floorSize.width, nodeSize.height.coerceAtLeast(floorSize.height))
        }
        nodeSizeMap[node] = size
        return size
    }

    override fun onLayout(mapView: MindMapView, changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val root = mapView.adapter?.rootNode ?: return
        var top = t
        var bottom = t + measureHeight
        // Only HORIZONTAL is placed; for VERTICAL this method positions nothing.
        if (orientation == HORIZONTAL) {
            if (measureHeight < mapView.contentHeight) {
                // 如果测量的高度不足以填满整个keeper高度，则内容竖直居中
                top += ((b - t) - measureHeight) / 2
                bottom = top + measureHeight
            }
            layoutChildrenHorizontally(mapView, root, l, top, r, bottom, 0)
        }
    }

    /**
     * Places node within band t..b, recurses into expanded children and returns the node view's
     * own rect.
     */
    fun layoutChildrenHorizontally(mapView: MindMapView, node: MindMapNode, l: Int, t: Int, r: Int, b: Int, layerNum: Int = 0): Rect {
        val nodeView = mapView.viewMap[node] ?: return Rect()
        val size = nodeSizeMap[node] ?: throw IllegalStateException("放置view前应先进行测量")

        // The node view is centred vertically in its band, e.g. band 0..120 and height 40 put it
        // at 40..80.
        val verticalCenter = (t + b) / 2
        val rect = Rect(l, verticalCenter - nodeView.measuredHeight / 2, l + nodeView.measuredWidth, verticalCenter + nodeView.measuredHeight / 2)
        nodeView.layout(rect.left, rect.top, rect.right, rect.bottom) // 先放置当前节点的view

        // 先求出children所占总高，算出上下留白
        var childrenHeight = 0
        if (!node.isCollapsed) node.children.forEach { child ->
            nodeSizeMap[child]?.let { s ->
                childrenHeight += s.height
            } ?: throw IllegalStateException("放置view前应先进行测量")
        }
        // Sibling gaps use every child, e.g. heights 30 and 50 with padding 40 give 120.
        childrenHeight += verticalPadding * (node.children.lastIndex.coerceAtLeast(0))

        // Children are centred in the node's band when they need less than its height; otherwise
        // they start at the band top.
        var top = if (childrenHeight < size.height) t + (size.height - childrenHeight) / 2 else t
        // The child column starts one horizontalPadding after this node's right edge.
        val nextLayerLeft = l + nodeView.measuredWidth + horizontalPadding
        if (!node.isCollapsed) {
            node.children.forEach { child ->
                val childSize = nodeSizeMap[child] ?: throw IllegalStateException("放置view前应先进行测量")
                val childRect = layoutChildrenHorizontally(mapView, child, nextLayerLeft, top, nextLayerLeft + childSize.width, top + childSize.height, layerNum + 1)
                // Segment from the parent's right edge at its centre to the child's left edge at
                // the child's centre.
                linePairs.add(
                    arrayListOf(
                        Point(l + nodeView.measuredWidth, verticalCenter),
                        Point(childRect.left, childRect.centerY())
                    )
                )
                // Next child starts below this child's band plus one gap: 0..30, then 70..120.
                top += childSize.height + verticalPadding
            }
        }
        return rect
    }

    override fun onExpandIndicatorLayout(mapView: MindMapView, expandedIndicatorMap: HashMap<MindMapNode, View>) {
        // 对应indicator的位置比较简单，水平方向紧随父节点view，垂直方向居中
        expandedIndicatorMap.forEach { (node, view) ->
            if (orientation == HORIZONTAL) {
                // Each indicator sits borderPadding right of its node view, centred on it; nodes
                // without a view are skipped.
                mapView.viewMap[node]?.let { nodeView ->
                    val left = nodeView.right + mapView.borderPadding
                    val vCenter = (nodeView.top + nodeView.bottom) / 2
                    view.layout(
                        left,
                        vCenter - view.measuredHeight / 2,
                        left + view.measuredWidth,
                        vCenter + view.measuredHeight / 2
                    )
                }
            }
        }
    }

    /**
     * Returns the live list, which the next measure or layout pass changes.
     */
    override fun getLinePointList() = linePairs

}
