/*
 * Measures and positions the views of a node tree for a MindMapView, using the view that the map
 * view holds for each node. onMeasure clears the per-level maps and the line list, then
 * measureNode recursively measures every expanded subtree bottom-up and caches each node's subtree
 * size in nodeSizeMap. onLayout must come after it, because layoutNode reads those cached sizes to
 * give each child a vertical band and throws if one is missing. layoutNode also appends the
 * connector endpoints that getLinePointList returns. Placement and indicator layout act only when
 * orientation is 0.
 */
package app.mindmap.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.sytetix.mindmap.view.MindMapView;

import app.tree.Node2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LinearLayoutManager2 extends MindMapView.LayoutManager {
   public static final LayoutCompanion Companion = new LayoutCompanion(null);

   public final Context context;
   /**
    * A value of 1 makes measurement place children side by side below their parent; any other
    * value stacks them in a column to its right.
    */
   public int orientation;
   public int horizontalPadding;
   public int verticalPadding;
   // 按层记录子节点的总大小
   public final HashMap<Integer, Size2> sizeMap;
   // 按层记录子节点
   public final HashMap<Integer, ArrayList<Node2<?>>> floorMap;
   //记录所有节点的大小（包括该节点的子节点）
   public final HashMap<Node2<?>, Size2> nodeSizeMap;
   // 记录所有需要绘制连接线的两个节点的坐标列表
   public final ArrayList<List<Point>> linePairs;
   /**
    * Count of depth levels seen in the last measurement; a node with children adds a level even
    * when it is collapsed.
    */
   public int totalFloor;


   @Override
   public ArrayList<List<Point>> getLinePointList() {
      // Returns the live list that layoutNode fills, so callers see it cleared and refilled by
      // later passes.
      return this.linePairs;
   }

   @Override
   public void onMeasure(MindMapView mapView, int widthMeasureSpec, int heightMeasureSpec) {
      MindMapView.Adapter adapter = mapView.getAdapter();
      if (adapter != null) {
         Node2 rootNode = adapter.getRootNode();
         if (rootNode != null) {
            this.sizeMap.clear();
            this.floorMap.clear();
            this.linePairs.clear();
            this.totalFloor = 0;
            // The returned root subtree size becomes the manager's whole width and height.
            Size2 sz = measureNode$default(this, mapView, rootNode, widthMeasureSpec, heightMeasureSpec, 0, 16, null);
            this.setWidth(sz.getWidth());
            this.setHeight(sz.getHeight());
         }
      }
   }

   public final Size2 measureNode(MindMapView mapView, Node2<?> node, int widthMeasureSpec, int heightMeasureSpec, int floor) {
      // A node with no view in the map counts as zero size, and its children are not visited.
      View view = (View)mapView.getViewMap().get(node);
      if (view == null) {
         return new Size2(0, 0, 3, (DefaultConstructorMarker)null);
      } else {
         view.measure(widthMeasureSpec, heightMeasureSpec);
         Size2 nodeSize = new Size2(view.getMeasuredWidth(), view.getMeasuredHeight());
         // Only the root call seeds level 0, so totalFloor starts at 1 before deeper levels raise
         // it.
         if (floor == 0) {
            this.sizeMap.put(0, nodeSize);
            this.floorMap.put(0, CollectionsKt.arrayListOf(new Node2[]{node}));
            this.totalFloor = 1;
         }

         if (node.getChildren().isEmpty()) {
            this.nodeSizeMap.put(node, nodeSize);
            return nodeSize;
         } else {
            // Stays 0 by 0 when the node is collapsed, so the result below reduces to the node's
            // own view size.
            Size2 sz = new Size2(0, 0, 3, (DefaultConstructorMarker)null);
            ArrayList children = new ArrayList();
            // 节点折叠时不测量子节点
            if (!Intrinsics.areEqual(node.getAttribute("expanded"), false)) {
               Iterator iterator = node.getChildren().iterator();

               while(iterator.hasNext()) {
                  Node2 child = (Node2)iterator.next();
                  children.add(child);
                  Size2 szChild = this.measureNode(mapView, child, widthMeasureSpec, heightMeasureSpec, floor + 1);
                  // For any orientation other than 1 the children are stacked, so heights add and
                  // the width is the widest child; orientation 1 swaps the roles.
                  if (this.orientation != 1) {
                     sz = new Size2(Math.max(sz.getWidth(), szChild.getWidth()), sz.getHeight() + szChild.getHeight());
                  } else {
                     sz = new Size2(sz.getWidth() + szChild.getWidth(), Math.max(sz.getHeight(), szChild.getHeight()));
                  }
               }

               // Padding is added once between the node and its children, plus once per gap
               // between children; the child list is non-empty here, so the gap count is never
               // negative. Example with orientation 0, paddings 40 and 20, a 100x40 node and
               // leaves of 80x30 and 60x50: the children sum to 80x80, padding makes 120x100, and
               // the node's total is 220x100.
               if (this.orientation != 1) {
                  sz = sz.plus(new Size2(this.horizontalPadding, (node.getChildren().size() - 1) * this.verticalPadding));
               } else {
                  sz = sz.plus(new Size2((node.getChildren().size() - 1) * this.horizontalPadding, this.verticalPadding));
               }
            }

            this.sizeMap.put(floor + 1, sz);
            this.floorMap.put(floor + 1, children);
            // Children at floor+1 mean the tree has at least floor+2 levels.
            this.totalFloor = Math.max(floor + 2, this.totalFloor);
            Size2 maxSz;
            if (this.orientation != 1) {
               maxSz = new Size2(nodeSize.getWidth() + sz.getWidth(), Math.max(nodeSize.getHeight(), sz.getHeight()));
            } else {
               maxSz = new Size2(Math.max(nodeSize.getWidth(), sz.getWidth()), nodeSize.getHeight() + sz.getHeight());
            }

            // Cached for layoutNode, which sizes each child's band from this entry.
            this.nodeSizeMap.put(node, maxSz);
            return maxSz;
         }
      }
   }

   // floor 默认为 0
   public static Size2 measureNode$default(LinearLayoutManager2 manager, MindMapView mapView, Node2 node, int widthMeasureSpec, int heightMeasureSpec, int floor, int mask, Object marker) {
      // Bit 16 marks the fifth argument, floor, as omitted.
      if ((mask & 16) != 0) {
         floor = 0;
      }

      return manager.measureNode(mapView, node, widthMeasureSpec, heightMeasureSpec, floor);
   }

   @Override
   public void onLayout(MindMapView mapView, boolean changed, int l, int t, int r, int b) {
      MindMapView.Adapter adapter = mapView.getAdapter();
      if (adapter != null) {
         Node2 rootNode = adapter.getRootNode();
         if (rootNode != null) {
            if (this.orientation == 0) {
               int top = t;
               int bottom = t + this.getHeight();
               if (this.getHeight() < mapView.getContentHeight()) {
                  // Centres the tree vertically when it is shorter than the content: t 0, b 1000
                  // and height 600 give top 200 and bottom 800.
                  int marginPadding = (b - t - this.getHeight()) / 2;
                  top = t + marginPadding;
                  bottom = top + this.getHeight();
               }

               layoutNode$default(this, mapView, rootNode, l, top, r, bottom, 0, 64, null);
            }

         }
      }
   }

   public final Rect layoutNode(MindMapView mapView, Node2<?> node, int l, int t, int r, int b, int floor) {
      Intrinsics.checkParameterIsNotNull(mapView, "mapView");
      Intrinsics.checkParameterIsNotNull(node, "node");
      View view = (View)mapView.getViewMap().get(node);
      if (view == null) {
         return new Rect(0, 0, 0, 0);
      } else {
         // marginPadding is the vertical centre of this node's band; the view is centred on it at
         // the band's left edge.
         int marginPadding = (t + b) / 2;
         Rect rect = new Rect(l, marginPadding - view.getMeasuredHeight() / 2, l + view.getMeasuredWidth(), marginPadding + view.getMeasuredHeight() / 2);
         view.layout(l, marginPadding - view.getMeasuredHeight() / 2, l + view.getMeasuredWidth(), marginPadding + view.getMeasuredHeight() / 2);
         // Children start one horizontalPadding to the right of this view's right edge.
         int nextL = l + this.horizontalPadding + view.getMeasuredWidth();
         if (!Intrinsics.areEqual(node.getAttribute("expanded"), false)) {
            Iterator iterator = node.getChildren().iterator();

            while(iterator.hasNext()) {
               Node2 child = (Node2)iterator.next();
               Size2 sz = this.nodeSizeMap.get(child);
               if (sz == null) {
                  throw new IllegalStateException("放置view前应先进行测量");
               }

               Intrinsics.checkExpressionValueIsNotNull(sz, "nodeSizeMap[it] ?: throw…xception(\"放置view前应先进行测量\")");
               // Each child gets a band as tall as its cached subtree height, starting at the
               // running t.
               Rect childRect = this.layoutNode(mapView, child, nextL, t, nextL + sz.getWidth(), t + sz.getHeight(), floor + 1);
               // The connector runs from the middle of this view's right edge to the middle of the
               // child's left edge.
               this.linePairs.add(CollectionsKt.arrayListOf(new Point[]{new Point(l + view.getMeasuredWidth(), marginPadding), new Point(childRect.left, childRect.centerY())}));
               // The next band begins below this one plus the gap: with verticalPadding 20 and
               // child heights 30 and 50, the bands span 0 to 30 and 50 to 100.
               t += sz.getHeight() + this.verticalPadding;
            }
         }

         // Returns only this view's own box, not the area of its subtree.
         return rect;
      }
   }

   // floor 默认为 0
   public static Rect layoutNode$default(LinearLayoutManager2 manager, MindMapView mapView, Node2 node, int l, int t, int r, int b, int floor, int mask, Object marker) {
      // Bit 64 marks the seventh argument, floor, as omitted.
      if ((mask & 64) != 0) {
         floor = 0;
      }

      return manager.layoutNode(mapView, node, l, t, r, b, floor);
   }

   @Override
   public void onExpandIndicatorLayout(MindMapView mapView, HashMap<Node2<?>, View> expandedIndicatorMap) {
      Intrinsics.checkParameterIsNotNull(mapView, "mapView");
      Intrinsics.checkParameterIsNotNull(expandedIndicatorMap, "expandedIndicatorMap");
      Iterator iterator = expandedIndicatorMap.entrySet().iterator();

      while(iterator.hasNext()) {
        Map.Entry<Node2<?>, View> entry = (Map.Entry)iterator.next();
        Node2<?> node = (Node2)entry.getKey();
        View indicator = (View)entry.getValue();
        if (this.orientation == 0) {
            View view = (View)mapView.getViewMap().get(node);
            if (view != null) {
               // The indicator sits borderPadding to the right of the node view, vertically
               // centred on it, and uses its already measured size.
               int l = view.getRight() + mapView.getBorderPadding();
               int marginPadding = (view.getTop() + view.getBottom()) / 2;
               indicator.layout(l, marginPadding - indicator.getMeasuredHeight() / 2, l + indicator.getMeasuredWidth(), marginPadding + indicator.getMeasuredHeight() / 2);
            }
        }
      }

   }

   public LinearLayoutManager2(Context context, int orientation, int horizontalPadding, int verticalPadding) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.context = context;
      this.orientation = orientation;
      this.horizontalPadding = horizontalPadding;
      this.verticalPadding = verticalPadding;
      this.sizeMap = new HashMap();
      this.floorMap = new HashMap();
      this.nodeSizeMap = new HashMap();
      this.linePairs = new ArrayList();
      Resources resources = this.context.getResources();
      Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
      float density = resources.getDisplayMetrics().density;
      // 负的间距表示使用按方向决定的默认值
      if (this.horizontalPadding < 0) {
         // Defaults scale dp by screen density: orientation 0 gets 40 horizontal and 20 vertical,
         // any other orientation 20 and 40, so density 2.0 with orientation 0 gives 80 and 40
         // pixels.
         this.horizontalPadding = (int)(density * (float)(this.orientation == 0 ? 40 : 20));
      }

      if (this.verticalPadding < 0) {
         this.verticalPadding = (int)(density * (float)(this.orientation == 0 ? 20 : 40));
      }

   }

   // 默认参数：orientation 为 0，两个间距为 -1
   public LinearLayoutManager2(Context context, int orientation, int horizontalPadding, int verticalPadding, int mask, DefaultConstructorMarker marker) {
      // Mask bits 2, 4 and 8 mark the second to fourth arguments as omitted; the -1 defaults then
      // select the density-based paddings.
      this(context, (mask & 2) != 0 ? 0 : orientation, (mask & 4) != 0 ? -1 : horizontalPadding, (mask & 8) != 0 ? -1 : verticalPadding);
   }

   public static final class LayoutCompanion {
      public LayoutCompanion() {
      }

      public LayoutCompanion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Width and height pair used for view and subtree sizes; plus returns a new instance rather
    * than changing either operand.
    */
   public static final class Size2 {
      public int width;
      public int height;

      public Size2(int width, int height) {
         this.width = width;
         this.height = height;
      }

      public final Size2 plus(Size2 size) {
         Intrinsics.checkParameterIsNotNull(size, "size");
         return new Size2(this.width + size.width, this.height + size.height);
      }

      public final int getHeight() {
         return this.height;
      }

      public final int getWidth() {
         return this.width;
      }

      @Override
      public String toString() {
         return "Size(width=" + this.width + ", height=" + this.height + ')';
      }

      // 默认参数：宽高为 0
      public Size2(int width, int height, int mask, DefaultConstructorMarker marker) {
         // Bit 1 omits the width and bit 2 the height, each then defaulting to 0.
         this((mask & 1) != 0 ? 0 : width, (mask & 2) != 0 ? 0 : height);
      }

      public Size2() {
         this(0, 0, 3, null);
      }
   }
}
