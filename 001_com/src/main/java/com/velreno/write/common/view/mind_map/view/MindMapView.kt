/*
 * Shows a tree of MindMapNode values as a pannable, pinch-scalable ViewGroup in which each visible
 * node is a child view. An Adapter supplies node views, the selection border, expand indicators
 * and an optional bubble menu. A LayoutManager measures and places the node views and returns
 * point lists, which the LinePainter draws beneath the children. refresh() rebuilds every child
 * from the adapter's rootNode, filling viewMap and parentMap, then posts a select-and-scroll.
 * dispatchTouchEvent turns drags into bounded scrolling with fling and snap-back through one
 * Scroller, and turns taps into node selection by hit-testing the children's screen rectangles.
 * The adapter must be attached here before its rootNode is set, because that setter calls refresh
 * on its lateinit mindMapView.
 */
package com.velreno.write.common.view.mind_map.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.widget.Scroller
import androidx.core.view.children
import com.velreno.write.R
import com.velreno.write.common.view.mind_map.line_painter.BezierLinePainter
import com.velreno.write.material.impl.obj.mindmap.MindMapNode
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.max

class MindMapView : ViewGroup {

    /**
     * Reused buffers for getLocationOnScreen results, so child and parent screen positions can be
     * compared without allocating on each touch event.
     */
    private val locationArray = IntArray(2)
    private val parentLocationArray = IntArray(2)

    /**
     * Links the adapter back to this view before notifying it, because notifyDataSetChanged calls
     * refresh through that back reference.
     */
    var adapter: Adapter? = null
        set(value) {
            field = value
            value?.mindMapView = this
            value?.notifyDataSetChanged()
        }
    /**
     * Rebuilds through the adapter. Without an adapter the new manager is only stored and takes
     * effect on the next refresh.
     */
    var layoutManager: LayoutManager? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    /**
     * 内容布局距离四边的距离
     */
    var nodeLayoutVerticalPadding = context.resources.displayMetrics.heightPixels
    /**
     * Both paddings default to the full display size, so the laid-out area reaches one screen
     * beyond the nodes on every side. They enlarge totalWidth/totalHeight and inset the bounds
     * given to LayoutManager.onLayout.
     */
    var nodeLayoutHorizontalPadding = context.resources.displayMetrics.widthPixels

    /**
     * viewMap is rebuilt on every refresh. parentMap only gains entries for the children of
     * expanded nodes, and the root never gets one, which is how getParentNode and removeNode
     * recognise it.
     */
    var viewMap = HashMap<MindMapNode, View>()
    var parentMap = HashMap<MindMapNode, MindMapNode>()
    private var canvas: Canvas? = null
    var linePainter: LinePainter = BezierLinePainter()

    /**
     * 线条颜色
     */
    var lineColor = Color.BLACK

    /**
     * 线条宽度
     */
    var lineWidth = 4f

    /**
     * 布局的宽和高
     */
    var totalWidth: Int = 0
    /**
     * Unscaled size of the whole scrollable area, set in onMeasure. Scroll bounds multiply it by
     * this view's own scaleX/scaleY.
     */
    var totalHeight: Int = 0

    /**
     * Drives fling, snap-back and scrollToNode animations. computeScroll applies its progress. The
     * velocity tracker is fed every touch event that gets past the bubble and scaling checks.
     */
    private var mScroller = Scroller(context)
    private var mVelocityTracker = VelocityTracker.obtain()
    /**
     * Viewport size, refreshed only in onSizeChanged. Its width and height are the visible extent
     * used by every scroll bound.
     */
    private var visibleRect = Rect()
    /**
     * The selection border is tagged with its node through View.tag, so it is reused while the
     * same node stays selected.
     */
    private var selectedItemBorderView: View? = null
    var borderPadding: Int = (4 * context.resources.displayMetrics.density).toInt()
    /**
     * Indicator views currently added, keyed by node. They are cleared on refresh and positioned
     * by the layout manager.
     */
    private val expandIndicators = HashMap<MindMapNode, View>()
    /**
     * How far a drag may push past the far edge of the content. At 0, ACTION_MOVE clamps exactly
     * at the bounds.
     */
    var overScrollDistance: Int = 0
    /**
     * Total height minus both vertical paddings. Example: measureHeight 300 with padding 2000 and
     * a 2000px view gives totalHeight max(4300, 2000) = 4300, so this returns 300.
     */
    val contentHeight: Int
        get() = totalHeight - (nodeLayoutVerticalPadding * 2 + paddingTop + paddingBottom)

    var curSelectedNode: MindMapNode? = null

    /**
     * Listeners receive the newly selected node, or null when cancelSelect clears the selection.
     */
    var onNodeSelectedListeners = HashSet<(node: MindMapNode?) -> Unit>()

    /**
     * Written by scrollToNode and stays at -1, -1 until then.
     */
    var selectedNodeLocation: Array<Int> = arrayOf(-1, -1)
    var isBubbleViewShowing: Boolean = false
    /**
     * When true, the first tap only selects a node and a second tap on the already selected node
     * opens the bubble menu. When false, the first tap opens it at once.
     */
    var isDoubleTouchShowMenu: Boolean = true
    /**
     * 16dp margins that keep the bubble menu inside the viewport and away from its node.
     */
    var bubbleMenuHorizontalMargin = (16 * context.resources.displayMetrics.density).toInt()
    var bubbleMenuVerticalMargin = (16 * context.resources.displayMetrics.density).toInt()
    /**
     * Created once through the adapter and reused. It is re-inflated for each node it is shown
     * for.
     */
    private var bubbleMenuView: View? = null
    /**
     * 当前缩放倍数
     */
    var curScale = 1f
        private set
    private var curScaleFocusX = 0f
    private var curScaleFocusY = 0f
    private val matrix = Matrix()
    /**
     * While true, dispatchTouchEvent consumes events without scrolling or forwarding them.
     */
    private var isScaling = false
    private val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            isScaling = true
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            curScale *= detector.scaleFactor
            this@MindMapView.children.forEach {
                it.scaleX = curScale
                it.scaleY = curScale
            }
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            isScaling = false
        }

    })

    /**
     * Each constructor makes a click on the view itself clear the selection. onTouchEvent passes
     * events to super, so this click fires when no child consumed the tap.
     */
    constructor(context: Context?) : super(context) {
        setOnClickListener {
            cancelSelect()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener {
            cancelSelect()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnClickListener {
            cancelSelect()
        }
    }

    /**
     * Reports scrollability in every direction, whatever the current scroll position.
     */
    override fun canScrollHorizontally(direction: Int): Boolean = true
    override fun canScrollVertically(direction: Int): Boolean = true

    /**
     * 重载此方法，你就需要负责布局内的所有子View的大小
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.heightMeasureSpec = heightMeasureSpec
        this.widthMeasureSpec = widthMeasureSpec
        // super sets this view's own size. The layout manager then gets UNSPECIFIED specs carrying
        // that size, so the node layout may grow beyond the view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        layoutManager?.onMeasure(
            this,
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.UNSPECIFIED)
        )
        layoutManager?.apply {
            totalWidth = max(
                measuredWidth + (nodeLayoutHorizontalPadding * 2 + paddingLeft + paddingRight),
                this@MindMapView.measuredWidth
            )
            totalHeight = max(
                measureHeight + (nodeLayoutVerticalPadding * 2 + paddingTop + paddingBottom),
                this@MindMapView.measuredHeight
            )
            // Indicators are measured with this view's incoming specs, apart from the node layout.
            expandIndicators.entries.forEach {
                measureChild(it.value, widthMeasureSpec, heightMeasureSpec)
            }
        } ?: run {
            Log.w(TAG, "you need set an layout manager to a MindMapView")
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getLocalVisibleRect(visibleRect)
    }

    /**
     * The layout manager gets this view's bounds inset by padding and node-layout padding. The
     * selected node's border is then re-placed because node views may have moved, and the
     * indicators are positioned last.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutManager?.onLayout(
            this,
            changed,
            l + paddingLeft + nodeLayoutHorizontalPadding,
            t + paddingTop + nodeLayoutVerticalPadding,
            r - paddingRight - nodeLayoutHorizontalPadding,
            b - paddingBottom - nodeLayoutVerticalPadding
        )
        curSelectedNode?.apply {
            showSelectedNodeBorderView(this, viewMap[this])
        }
        layoutManager?.onExpandIndicatorLayout(this, expandIndicators)
    }

    /**
     * activePointerId selects whose velocity drives the fling. interruptTouch becomes true once a
     * drag passes the threshold; from then on the gesture is no longer forwarded to children and
     * the release selects nothing.
     */
    var activePointerId = 0
    var interruptTouch = false

    private var widthMeasureSpec = 0
    private var heightMeasureSpec = 0
    /**
     * downX/downY hold the last touch point that produced movement, not only the initial press,
     * and are reset to -1 on release. downRawX/downRawY stay at the press point for the drag
     * threshold.
     */
    var downX: Float = 0f
    var downY: Float = 0f
    var downRawX: Float = 0f
    var downRawY: Float = 0f
    var downDistance: Float = 0f

    /**
     * Order matters: the bubble-menu check runs first, then the scale detector, then scrolling by
     * action, and finally forwarding to children unless the drag has been interrupted. Events
     * swallowed by the first two never reach the velocity tracker.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        // The test below uses the stored downX/downY and the position last written to
        // parentLocationArray, not this event's coordinates.
        bubbleMenuView?.getLocationOnScreen(locationArray)
        bubbleMenuView?.apply {
            // 按下点落在气泡菜单内时，直接交给子View处理
            val touchX = parentLocationArray[0] + this@MindMapView.downX.toInt()
            val touchY = parentLocationArray[1] + this@MindMapView.downY.toInt()
            if (this@MindMapView.isBubbleViewShowing
                && this@MindMapView.locationArray[0] <= touchX
                && touchX <= (this@MindMapView.locationArray[0] + width * this@MindMapView.scaleX).toInt()
                && this@MindMapView.locationArray[1] <= touchY
                && touchY <= (this@MindMapView.locationArray[1] + height * this@MindMapView.scaleY).toInt()
            ) {
                // Clears the stored point on release so it no longer lands inside the menu for
                // later events.
                if (event.action == MotionEvent.ACTION_CANCEL
                    || event.action == MotionEvent.ACTION_UP
                ) {
                    downX = -1f
                    downY = -1f
                }
                return super.dispatchTouchEvent(event)
            }
        }
        // The detector sees every event that gets past the menu. While a pinch is active,
        // scrolling and child dispatch are skipped entirely.
        scaleGestureDetector.onTouchEvent(event)
        if (isScaling) {
            return true
        }
        // The valid scroll range on each axis is 0 to content size minus viewport size.
        val contentHeight = (totalHeight * this.scaleY).toInt()
        val contentWidth = (totalWidth * this.scaleX).toInt()
        val visibleHeight = visibleRect.bottom - visibleRect.top
        val visibleWidth = visibleRect.right - visibleRect.left

        val y = event.getY(0)
        val x = event.getX(0)
        mVelocityTracker.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops any running fling or snap-back so the finger takes hold of the content
                // where it is.
                mScroller.forceFinished(true)
                mVelocityTracker.clear()
                mVelocityTracker.addMovement(event)
                downY = y
                downX = x
                downRawX = event.rawX
                downRawY = event.rawY
                activePointerId = event.getPointerId(0)
                interruptTouch = false
            }
            // If the release leaves the content past an edge, it animates back; otherwise it
            // flings. Velocity is in px per second from computeCurrentVelocity(1000) and is
            // negated because the finger moves opposite to the scroll.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downY = -1f
                downX = -1f
                if (scrollY > contentHeight - visibleHeight
                    || scrollY < 0 || scrollX > contentWidth - visibleWidth
                    || scrollX < 0
                ) {
                    scrollReset()
                    println("滚动重置")
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000)
                    scrollFling(
                        (-mVelocityTracker.getXVelocity(activePointerId)).toInt(),
                        (-mVelocityTracker.getYVelocity(activePointerId)).toInt()
                    )
                }
                // A tap selects the first child, in index order, whose scaled screen rectangle
                // contains the release point. Example: this view at screen y 200 and event.y 50
                // give touchY 250. Only node views carry the R.id.tag_minmap_node tag; the
                // border's plain View.tag is a different slot.
                if (!interruptTouch) {
                    getLocationOnScreen(parentLocationArray)
                    for (index in 0 until childCount) {
                        val child = getChildAt(index)
                        child.getLocationOnScreen(locationArray)
                        val touchX = parentLocationArray[0] + event.x.toInt()
                        val touchY = parentLocationArray[1] + event.y.toInt()
                        if (locationArray[0] <= touchX
                            && touchX <= (locationArray[0] + child.width * child.scaleX).toInt()
                            && locationArray[1] <= touchY
                            && touchY <= (locationArray[1] + child.height * child.scaleY).toInt()
                        ) {
                            val node = child.getTag(R.id.tag_minmap_node) as? MindMapNode
                            if (node != null) {
                                selectNode(node, true, child)
                                break
                            }
                        }
                    }
                }
            }
            // dist is the previous point minus the current one, so a positive value scrolls
            // forward. Example: downY 500, y 480 gives distY 20. Movement that pushes further past
            // an edge is quartered: distY -20 at scrollY -10 moves -5. The stored point only
            // advances when movement is allowed.
            MotionEvent.ACTION_MOVE -> {
                val distY = ((downY - y)).toInt()
                val distX = ((downX - x)).toInt()
                var moveNumY: Int
                var moveNumX: Int
                when {
                    distY < 0 -> moveNumY = if (scrollY > -overScrollDistance) {
                        downY = y
                        if (scrollY < 0) (distY * 1 / 4) else distY
                    } else 0
                    distY > 0 -> moveNumY = if (scrollY < contentHeight - visibleHeight + overScrollDistance) {
                        downY = y
                        if (scrollY > contentHeight - visibleHeight) distY * 1 / 4 else distY
                    } else 0
                    else -> moveNumY = 0
                }
                when {
                    distX < 0 -> moveNumX = if (scrollX > -overScrollDistance) {
                        downX = x
                        if (scrollX < 0) (distX * 1 / 4) else distX
                    } else 0
                    distX > 0 -> moveNumX = if (scrollX < contentWidth - visibleWidth + overScrollDistance) {
                        downX = x
                        if (scrollX > contentWidth - visibleWidth) distX * 1 / 4 else distX
                    } else 0
                    else -> moveNumX = 0
                }
                // The step is clamped to at most max plus overScrollDistance and at least 0, so
                // dragging can pass the far edge but not the start.
                if (scrollY + moveNumY > contentHeight - visibleHeight + overScrollDistance) {
                    moveNumY = contentHeight - visibleHeight + overScrollDistance - scrollY
                } else if (scrollY + moveNumY < 0) {
                    moveNumY = 0 - scrollY
                }
                if (scrollX + moveNumX > contentWidth - visibleWidth + overScrollDistance) {
                    moveNumX = contentWidth - visibleWidth + overScrollDistance - scrollX
                } else if (scrollX + moveNumX < 0) {
                    moveNumX = 0 - scrollX
                }
                scrollBy(moveNumX, moveNumY)
                // Once the finger has moved more than 10px horizontally or 5px vertically from the
                // press, children get a synthetic ACTION_CANCEL on this and every later move. The
                // tap is abandoned and the bubble menu is hidden.
                if (abs(downRawX - event.rawX) > 10f || abs(downRawY - event.rawY) > 5f) {
                    super.dispatchTouchEvent(
                        MotionEvent.obtain(
                            event.downTime, event.eventTime, MotionEvent.ACTION_CANCEL,
                            event.x, event.y, event.metaState
                        )
                    )
                    interruptTouch = true
                    hideBubbleMenu()
                }
            }
        }
        // An interrupted drag is consumed here without reaching the children.
        return if (!interruptTouch) super.dispatchTouchEvent(event) else true
    }

    /**
     * 将scroller的滚动数据更新到视图上
     */
    override fun computeScroll() {
        // Applies each Scroller step and invalidates again until the animation reports it has
        // finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        }
    }

    /**
     * Lines are clipped to the padded total area, drawn before the children so nodes cover them,
     * and the clip is restored so children are not clipped.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas ?: return
        this.canvas = canvas
        canvas.save()
        canvas.clipRect(
            paddingLeft,
            paddingTop,
            totalWidth - paddingRight,
            totalHeight - paddingBottom
        )
        drawLines(canvas)
        canvas.restore()
        super.dispatchDraw(canvas)
    }

    /**
     * Always consumes, so this view keeps receiving the gesture and its click listener can fire.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return true
    }

    fun addOnNodeSelectedListener(listener: (node: MindMapNode?) -> Unit) {
        onNodeSelectedListeners.add(listener)
    }

    fun removeOnNodeSelectedListener(listener: (node: MindMapNode) -> Unit) {
        onNodeSelectedListeners.remove(listener)
    }

    fun getParentNode(node: MindMapNode): MindMapNode? = parentMap[node]

    fun getRootNode(): MindMapNode? = adapter?.rootNode

    /**
     * Returns the node view's offset from the current scroll position, not from the screen origin,
     * or -1, -1 when the node has no view.
     */
    fun getNodeLocationInScreen(node: MindMapNode): Array<Int> {
        val findNode = viewMap[node] ?: return arrayOf(-1, -1)
        return arrayOf(findNode.left - scrollX, findNode.top - scrollY)
    }

    /**
     * The default view is looked up when called, so a node added before refresh has none.
     * Selection and listeners are then still updated, but the adapter callback, indicator and
     * bubble menu are skipped.
     */
    fun selectNode(
        node: MindMapNode,
        isFromUser: Boolean = false,
        view: View? = viewMap[node]
    ) {
        // Re-selecting the current node only opens the bubble menu when it is user-driven and not
        // already shown; this is the second tap of the double-tap mode.
        if (curSelectedNode == node) {
            if (!isBubbleViewShowing && isFromUser) {
                showBubbleMenu(node)
            }
            return
        } else {
            cancelSelect()
            curSelectedNode = node
            showSelectedNodeBorderView(node, view)
            onNodeSelectedListeners.forEach { it(node) }
        }
        view ?: return
        adapter?.notifyNodeSelected(node, view)
        if (node.children.isNotEmpty()) {
            createExpandIndicatorView(node)?.let {
                addView(it)
                expandIndicators[node] = it
                layoutManager?.onExpandIndicatorLayout(this, expandIndicators)
            }
        }
        if (isFromUser) {
            if (!isDoubleTouchShowMenu) {
                showBubbleMenu(node)
            }
        }
    }

    /**
     * Halves the velocity and bounds the fling to the valid range on each axis.
     */
    private fun scrollFling(velocityX: Int, velocityY: Int) {
        val contentHeight = (totalHeight * this.scaleY).toInt()
        val contentWidth = (totalWidth * this.scaleX).toInt()
        val visibleHeight = visibleRect.bottom - visibleRect.top
        val visibleWidth = visibleRect.right - visibleRect.left
        mScroller.fling(
            scrollX,
            scrollY,
            velocityX / 2,
            velocityY / 2,
            0,
            contentWidth - visibleWidth,
            0,
            contentHeight - visibleHeight
        )
        postInvalidateOnAnimation()
    }

    /**
     * Animates to the nearest in-range position. Example: scrollX -30 gives dx 30. scrollX 1200
     * with a 1000 maximum gives dx -200. An in-range axis gets 0.
     */
    private fun scrollReset() {
        val contentHeight = (totalHeight * this.scaleY).toInt()
        val contentWidth = (totalWidth * this.scaleX).toInt()
        val visibleHeight = visibleRect.bottom - visibleRect.top
        val visibleWidth = visibleRect.right - visibleRect.left
        mScroller.startScroll(
            scrollX,
            scrollY,
            when {
                scrollX in 0..(contentWidth - visibleWidth) -> 0
                scrollX < 0 -> 0 - scrollX
                else -> -(scrollX - (contentWidth - visibleWidth))
            },
            when {
                scrollY in 0..(contentHeight - visibleHeight) -> 0
                scrollY < 0 -> 0 - scrollY
                else -> -(scrollY - (contentHeight - visibleHeight))
            }
        )
        postInvalidateOnAnimation()
    }

    /**
     * Both rectangles are in content coordinates. Full mode needs the node view wholly inside the
     * viewport; partial mode needs at least one corner inside.
     */
    fun isNodeVisible(node: MindMapNode, isFullVisible: Boolean = true): Boolean {
        val view = viewMap[node] ?: return false
        val nodeRect =
                // 节点显示位置的矩形
            Rect(view.left, view.top, view.right, view.bottom)
        val curVisibleRect =
                // 当当前MindMapView当前可见区域的矩形
            Rect(scrollX, scrollY, scrollX + visibleRect.width(), scrollY + visibleRect.height())
        println("curVisibleRect  top:${curVisibleRect.top} left:${curVisibleRect.left} right:${curVisibleRect.right} bottom:${curVisibleRect.bottom}")
        println("nodeRect  top:${nodeRect.top} left:${nodeRect.left} right:${nodeRect.right} bottom:${nodeRect.bottom}")
        return if (isFullVisible) {
            curVisibleRect.contains(nodeRect)
        } else {
            curVisibleRect.contains(nodeRect.left, nodeRect.top)
                    || curVisibleRect.contains(nodeRect.right, nodeRect.top)
                    || curVisibleRect.contains(nodeRect.left, nodeRect.bottom)
                    || curVisibleRect.contains(nodeRect.right, nodeRect.bottom)
        }
    }

    /**
     * 滚动至制定节点
     */
    fun scrollToNode(node: MindMapNode, force: Boolean = false) {
        if (!force && isNodeVisible(node)) {
            println("不滚动")
            return
        }
        val contentHeight = (totalHeight * this.scaleY).toInt()
        val contentWidth = (totalWidth * this.scaleX).toInt()
        val visibleHeight = visibleRect.height()
        val visibleWidth = visibleRect.width()
        val view = viewMap[node] ?: return
        // The deltas bring the viewport centre to the node's centre horizontally and to one
        // node-height below its centre vertically. Example: centre y 900, height 40, scrollY 0,
        // viewport 1000 → targetY 440. Each delta is then clamped to the valid range.
        var targetX = (view.left + view.right) / 2 - (scrollX + visibleWidth / 2)
        var targetY = (view.top + view.bottom) / 2 + view.measuredHeight - (scrollY + visibleHeight / 2)
        if (scrollX + targetX < 0) {
            targetX = -scrollX
        } else if (scrollX + targetX + visibleWidth > contentWidth) {
            targetX = contentWidth - scrollX - visibleWidth
        }
        if (scrollY + targetY < 0) {
            targetY = -scrollY
        } else if (scrollY + targetY + visibleHeight > contentHeight) {
            targetY = contentHeight - scrollY - visibleHeight
        }
        mScroller.startScroll(
            scrollX,
            scrollY,
            targetX,
            targetY
        )
        // Records the node view's left/top plus the scroll offsets the animation ends at.
        selectedNodeLocation[0] = view.left + (scrollX + targetX)
        selectedNodeLocation[1] = view.top + (scrollY + targetY)
        postInvalidateOnAnimation()
    }

    private fun drawLines(canvas: Canvas?) {
        layoutManager?.apply {
            canvas?.apply {
                getLinePointList().forEach {
                    linePainter.onDraw(this, it, lineColor, lineWidth)
                }
            }
        }
    }

    /**
     * Reuses the border when it is tagged with the same node; otherwise it swaps in a new one. The
     * border is measured to the node size plus borderPadding on each side and centred on it.
     * Example: a 100x40 node with 4px padding gets a 108x48 border.
     */
    private fun showSelectedNodeBorderView(node: MindMapNode?, view: View?) {
        node ?: return
        view ?: return
        val adapter = adapter ?: return
        val borderView =
            if (selectedItemBorderView?.tag === node) {
                selectedItemBorderView!!
            } else {
                removeView(selectedItemBorderView)
                adapter.createSelectedItemBorderView(node).also { it.tag = node }
            }
        selectedItemBorderView = borderView
        // The border may have been detached by cancelSelect or refresh, so it is re-added before
        // measuring.
        if (borderView.parent == null) addView(borderView)
        measureChild(
            borderView,
            MeasureSpec.makeMeasureSpec(
                view.width + borderPadding * 2,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                view.height + borderPadding * 2,
                MeasureSpec.EXACTLY
            )
        )
        val centerX = (view.left + view.right) / 2
        val centerY = (view.top + view.bottom) / 2
        borderView.layout(
            centerX - borderView.measuredWidth / 2,
            centerY - borderView.measuredHeight / 2,
            centerX + borderView.measuredWidth / 2,
            centerY + borderView.measuredHeight / 2
        )
    }

    /**
     * The indicator is told the node's expanded state. Its click toggles collapse, keeps the node
     * selected and rebuilds; the scroll is posted so it runs after refresh's own posted
     * select-and-scroll.
     */
    private fun createExpandIndicatorView(node: MindMapNode): View? {
        val view = adapter?.createExpandIndicator(
            node,
            !node.isCollapsed
        )
        view?.setOnClickListener {
            node.isCollapsed = !node.isCollapsed
            curSelectedNode = node
            refresh()
            post {
                scrollToNode(node)
            }
        }
        return view
    }

    /**
     * The child has no view yet when selectNode runs, so only the selection and listeners are
     * updated. The selection is completed by the select posted from refresh.
     */
    fun addNode(
        parent: MindMapNode,
        child: MindMapNode,
        position: Int = parent.children.size
    ) {
        parent.addChild(child, position)
        selectNode(child)
        refresh()
    }

    /**
     * If the current selection is among the nodes node.flatToList() returns, the parent becomes
     * selected. A node without a parentMap entry, such as the root, throws.
     */
    fun removeNode(node: MindMapNode) {
        val parentNode = getParentNode(node)
        parentNode?.apply {
            children.remove(node)
            node.flatToList().forEach {
                if (it === curSelectedNode) {
                    curSelectedNode = parentNode
                }
            }
            refresh()
        } ?: throw UnsupportedOperationException("the root node can not be removed")
    }

    fun isRootNode(node: MindMapNode): Boolean = adapter?.rootNode == node

    /**
     * A reused menu is re-inflated and removed and re-added so it draws above every other child.
     * If the adapter provides no menu, nothing is laid out.
     */
    fun showBubbleMenu(node: MindMapNode) {
        isBubbleViewShowing = true
        val currentBubbleView = bubbleMenuView
        val bubbleView = if (currentBubbleView != null) {
            adapter?.run { currentBubbleView.inflateBubbleMenu(node) }
            removeView(currentBubbleView)
            addView(currentBubbleView)
            currentBubbleView
        } else {
            adapter?.createBubbleMenuView(node)?.also {
                bubbleMenuView = it
                addView(it)
                adapter?.run { it.inflateBubbleMenu(node) }
            }
        } ?: return
        // AT_MOST specs limit the menu to the viewport minus margins on both sides.
        measureChild(
            bubbleView,
            MeasureSpec.makeMeasureSpec(visibleRect.width() - bubbleMenuHorizontalMargin * 2, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(visibleRect.height() - bubbleMenuVerticalMargin * 2, MeasureSpec.AT_MOST)
        )
        val selectedNodeView = viewMap[node] ?: return
        // Centred over the node and one margin above it, then pushed back inside the viewport's
        // horizontal margins. If it would start above the viewport top, it goes one margin below
        // the node instead. Example: node centre 500, menu width 200 → left 400.
        var childLeft =
            ((selectedNodeView.left + selectedNodeView.right) / 2) - (bubbleView.measuredWidth / 2)
        selectedNodeView.getLocationInWindow(intArrayOf(0, 0))
        var childTop =
            selectedNodeView.top - bubbleView.measuredHeight - bubbleMenuVerticalMargin
        when {
            childLeft < scrollX + bubbleMenuHorizontalMargin -> {
                childLeft = scrollX + bubbleMenuHorizontalMargin
            }
            childLeft + bubbleView.measuredWidth > scrollX + visibleRect.width() - bubbleMenuHorizontalMargin -> {
                childLeft = scrollX + visibleRect.width() - bubbleView.measuredWidth - bubbleMenuHorizontalMargin
            }
        }
        when {
            childTop < scrollY -> {
                childTop = selectedNodeView.bottom + bubbleMenuVerticalMargin
            }
        }
        bubbleView.layout(
            childLeft,
            childTop,
            childLeft + bubbleView.measuredWidth,
            childTop + bubbleView.measuredHeight
        )
    }

    fun hideBubbleMenu() {
        removeView(bubbleMenuView)
        isBubbleViewShowing = false
    }

    /**
     * Collapsed nodes keep the indicator refresh gave them, so only an expanded node's indicator
     * is removed here. Listeners are then told the selection is null.
     */
    fun cancelSelect() {
        curSelectedNode ?: return
        hideBubbleMenu()
        removeView(selectedItemBorderView)
        if (curSelectedNode?.children?.isNotEmpty() == true
            && curSelectedNode?.isCollapsed != true
        ) {
            removeView(expandIndicators[curSelectedNode])
        }
        curSelectedNode = null
        onNodeSelectedListeners.forEach { it(curSelectedNode) }
    }

    /**
     * Rebuilds every child from the root. Node views are reused by node from the previous viewMap,
     * while indicators, border and menu are dropped.
     */
    fun refresh() {
        isBubbleViewShowing = false
        expandIndicators.clear()
        val oldViewMap = HashMap<MindMapNode, View>()
        oldViewMap.putAll(viewMap)
        viewMap.clear()
        removeAllViews()
        val adapter = adapter ?: run {
            Log.e(TAG, "you need set an adapter to a MindMapView")
            return
        }
        layoutManager ?: run {
            Log.e(TAG, "you need set an layout manager to a MindMapView")
            return
        }
        val rootNode = adapter.rootNode ?: return
        val nodeQueue = LinkedList<MindMapNode>()
        // LinkedList push and pop both act on the head, so this walk is depth-first and visits the
        // last child first. The visited set stops a node reached twice from getting a second view.
        nodeQueue.push(rootNode)
        val visitedNode = HashSet<MindMapNode>()
        val nodeDeep = HashMap<MindMapNode?, Int>()
        while (!nodeQueue.isEmpty()) {
            val node = nodeQueue.pop()
            if (visitedNode.contains(node)) {
                continue
            }
            visitedNode.add(node)
            val view = oldViewMap[node] ?: adapter.createView(node)
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // nodeDeep stores each expanded node's depth. Example: the root has no parent entry,
            // so the null lookup misses and the level is -1 + 1 = 0. Its children find
            // nodeDeep[root] = 0 and get level 1.
            params.level = (nodeDeep[parentMap[node]] ?: -1) + 1
            view.layoutParams = params
            view.isClickable = true
            viewMap[node] = view
            view.setTag(R.id.tag_minmap_node, node)
            addView(view)
            with(adapter) { view.inflateItem(node) }
            val isExpand = !node.isCollapsed
            // Collapsed nodes always get an indicator. Expanded ones get one only while selected
            // and having children.
            if (!isExpand || node == curSelectedNode && node.children.isNotEmpty()) {
                createExpandIndicatorView(node)?.also {
                    addView(it)
                    expandIndicators[node] = it
                }
            }
            // Only an expanded node's children are pushed, so collapsed subtrees get no views and
            // no viewMap entries.
            if (isExpand) {
                node.children.forEach {
                    parentMap[it] = node
                    nodeDeep[node] = (nodeDeep[parentMap[node]] ?: -1) + 1
                    nodeQueue.push(it)
                }
            }
        }
        // Posted so it runs after this rebuild; the current selection, or else the root, is
        // re-selected and scrolled into view.
        post {
            (curSelectedNode ?: adapter.rootNode)?.apply {
                selectNode(this)
                scrollToNode(this)
            }
        }
        requestLayout()
    }

    /**
     * An implementation must set measuredWidth and measureHeight in onMeasure, because MindMapView
     * reads them to size the scroll area. getLinePointList supplies one point list per line to
     * draw.
     */
    abstract class LayoutManager {

        abstract fun onMeasure(
            mapView: MindMapView,
            widthMeasureSpec: Int,
            heightMeasureSpec: Int
        )

        abstract fun onLayout(
            mapView: MindMapView,
            changed: Boolean,
            l: Int,
            t: Int,
            r: Int,
            b: Int
        )

        abstract fun onExpandIndicatorLayout(
            mapView: MindMapView,
            expandedIndicatorMap: HashMap<MindMapNode, View>
        )

        abstract fun getLinePointList(): ArrayList<List<Point>>

        @Suppress("MemberVisibilityCanBePrivate")
        var measuredWidth = 0
        @Suppress("MemberVisibilityCanBePrivate")
        var measureHeight = 0

    }

    /**
     * level is the node's depth, written by refresh with 0 for the root.
     */
    class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
        var level = 0
            internal set
    }

    /**
     * mindMapView is filled in by MindMapView's adapter setter. Setting rootNode or calling
     * notifyDataSetChanged before that throws on the uninitialised property.
     */
    abstract class Adapter(val context: Context) {
        lateinit var mindMapView: MindMapView
        var rootNode: MindMapNode? = null
            set(value) {
                field = value
                mindMapView.refresh()
            }

        fun notifyDataSetChanged() {
            mindMapView.refresh()
        }

        /**
         * Re-inflates only an existing node view; a node without a view is ignored.
         */
        fun notifyItemChanged(node: MindMapNode) {
            mindMapView.viewMap[node]?.apply {
                onItemInflate(node)
            }
        }

        fun createView(node: MindMapNode): View {
            return getView(node)
        }

        fun View.inflateItem(node: MindMapNode) {
            onItemInflate(node)
        }

        open fun onNodeSelected(node: MindMapNode, view: View) {
        }

        fun notifyNodeSelected(node: MindMapNode, view: View) {
            onNodeSelected(node, view)
        }

        abstract fun getSelectedItemBorderView(node: MindMapNode): View

        fun createSelectedItemBorderView(node: MindMapNode): View {
            return getSelectedItemBorderView(node)
        }

        abstract fun getExpandIndicator(node: MindMapNode, isExpanded: Boolean): View

        fun createExpandIndicator(node: MindMapNode, isExpanded: Boolean): View {
            return getExpandIndicator(node, isExpanded)
        }

        /**
         * Returning null, the default, means showBubbleMenu shows nothing.
         */
        open fun getBubbleMenuView(node: MindMapNode): View? {
            return null
        }

        fun createBubbleMenuView(node: MindMapNode): View? {
            return getBubbleMenuView(node)
        }

        abstract fun getView(node: MindMapNode): View

        abstract fun View.onItemInflate(node: MindMapNode)

        fun View.inflateBubbleMenu(node: MindMapNode) {
            onBubbleMenuViewInflate(node)
        }

        open fun View.onBubbleMenuViewInflate(node: MindMapNode) {

        }
    }

    /**
     * Receives each point list from the layout manager together with the view's current line
     * colour and width.
     */
    interface LinePainter {

        fun onDraw(canvas: Canvas, points: List<Point>, lineColor: Int, lineWidth: Float)

    }

    companion object {
        const val TAG = "MindMapView"
        const val VIEW_TAG_NODE = "Node"
    }

}
