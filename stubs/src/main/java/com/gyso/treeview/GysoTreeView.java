// Stand-in for GysoTreeView (com.gyso.treeview.GysoTreeView), which is not served on Maven Central.
// Shows the adapter's tree: one view per shown node, placed by the layout manager, with the lines between
// parents and children; while enabled it can be dragged around.
package com.gyso.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gyso.treeview.adapter.TreeViewAdapter;
import com.gyso.treeview.adapter.TreeViewHolder;
import com.gyso.treeview.layout.TreeLayoutManager;
import com.gyso.treeview.model.NodeModel;
import com.gyso.treeview.model.TreeModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GysoTreeView extends ViewGroup {
    private TreeLayoutManager treeLayoutManager;
    private TreeViewAdapter<?> adapter;
    private TreeViewEditor editor;
    private final Map<NodeModel<?>, View> nodeViews = new LinkedHashMap<>();
    private final Map<NodeModel<?>, Rect> positions = new HashMap<>();
    private float lastX;
    private float lastY;

    public GysoTreeView(Context context) {
        this(context, null);
    }

    public GysoTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
    }

    public void setTreeLayoutManager(TreeLayoutManager treeLayoutManager) {
        this.treeLayoutManager = treeLayoutManager;
        requestLayout();
    }

    public TreeLayoutManager getTreeLayoutManager() {
        return treeLayoutManager;
    }

    public void setAdapter(TreeViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(this::refreshViews);
        refreshViews();
    }

    public TreeViewAdapter<?> getAdapter() {
        return adapter;
    }

    public TreeViewEditor getEditor() {
        if (editor == null) {
            editor = new TreeViewEditor(this);
        }
        return editor;
    }

    /** Shows the tree again from its root after its nodes were changed. */
    public void refreshTree(NodeModel<?> root) {
        refreshViews();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void refreshViews() {
        removeAllViews();
        nodeViews.clear();
        positions.clear();
        if (adapter == null || adapter.getTreeModel() == null || adapter.getTreeModel().getRootNode() == null) {
            invalidate();
            return;
        }
        TreeViewAdapter rawAdapter = adapter;
        TreeModel<?> model = adapter.getTreeModel();
        addNodeViews(rawAdapter, model.getRootNode());
        requestLayout();
        invalidate();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addNodeViews(TreeViewAdapter rawAdapter, NodeModel<?> node) {
        TreeViewHolder holder = rawAdapter.onCreateViewHolder(this, node);
        rawAdapter.onBindViewHolder(holder);
        View view = holder.getView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
        nodeViews.put(node, view);
        if (!node.folded) {
            for (NodeModel<?> child : node.childNodes) {
                addNodeViews(rawAdapter, child);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int widthSpec = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : unspecified;
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified;
            child.measure(widthSpec, heightSpec);
        }
        positions.clear();
        Rect content = new Rect();
        if (treeLayoutManager != null && adapter != null && adapter.getTreeModel() != null && !nodeViews.isEmpty()) {
            content = treeLayoutManager.layout(adapter.getTreeModel().getRootNode(), nodeViews, positions);
        }
        setMeasuredDimension(resolveSize(content.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(content.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Map.Entry<NodeModel<?>, View> entry : nodeViews.entrySet()) {
            Rect rect = positions.get(entry.getKey());
            if (rect != null) {
                entry.getValue().layout(getPaddingLeft() + rect.left, getPaddingTop() + rect.top,
                        getPaddingLeft() + rect.right, getPaddingTop() + rect.bottom);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (treeLayoutManager != null && treeLayoutManager.getBaseline() != null) {
            for (Map.Entry<NodeModel<?>, View> entry : nodeViews.entrySet()) {
                NodeModel<?> node = entry.getKey();
                if (node.folded) {
                    continue;
                }
                for (NodeModel<?> child : node.childNodes) {
                    View childView = nodeViews.get(child);
                    if (childView != null) {
                        treeLayoutManager.getBaseline().draw(canvas, entry.getValue(), childView);
                    }
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * A drag only moves the whole view here; there is no pinch zoom, whereas the GysoTreeView
     * library also scales the tree.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getX() - lastX);
                setTranslationY(getTranslationY() + event.getY() - lastY);
                return true;
            default:
                return true;
        }
    }
}
