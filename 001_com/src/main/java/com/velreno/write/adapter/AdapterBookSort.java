/*
 * Binds the rows of a sortable list in which each BookListItem is either a group of books or a
 * single book, showing its name and a count line beneath it. Every row can be dragged, and none
 * can be swiped. A long press on the row root hands the row's view holder to the base adapter's
 * startDrag and shows a toast hint. Group rows count the books in the group, and book rows show
 * the book's group number.
 */
package com.velreno.write.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.novel.plus.BookGroup;
import com.velreno.write.common.entity.novel.plus.BookListItem;
import com.velreno.write.common.entity.novel.plus.BookWrapper;
import com.velreno.write.common.view.SortableRecyclerView;

import app.view.ViewUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdapterBookSort extends SortableRecyclerView.SortableAdapter<BookListItem> {
   @Override
   public boolean isItemDragAble(int position) {
      return true;
   }

   @Override
   public boolean isItemSwipeAble(int position) {
      return false;
   }

   @Override
   public Object getView(int viewType) {
      return R.layout.item_sort_child;
   }

   @Override
   public void onItemInflate(View itemView, int position, BookListItem item, DLRecyclerAdapter.DLViewHolder viewHolder) {
      // The long-click handler is rebuilt on every bind so that it captures the holder now bound
      // to this row.
      LinearLayout sortChildRoot = (LinearLayout)itemView.findViewById(R.id.sortChildRoot);
      ViewUtilsKt.setOnLongClickHandler(sortChildRoot, new DragListener(itemView, viewHolder));
      TextView nameView = (TextView)itemView.findViewById(R.id.sortChildNameTv);
      String name;
      // isGroup decides whether getGroup or getBook is read; if the selected one is null, binding
      // throws a NullPointerException.
      if (item.isGroup()) {
         BookGroup group = item.getGroup();
         if (group == null) {
            throw new NullPointerException();
         }

         name = group.getName();
      } else {
         BookWrapper book = item.getBook();
         if (book == null) {
            throw new NullPointerException();
         }

         name = book.getName();
      }

      nameView.setText(name);
      TextView infoView = (TextView)itemView.findViewById(R.id.sortChildInfoTv);
      StringBuilder info;
      if (item.isGroup()) {
         // A group holding 3 books shows "共3本", and a book whose getGroupNum is 5 shows "共5卷".
         info = (new StringBuilder()).append('共');
         BookGroup group = item.getGroup();
         if (group == null) {
            throw new NullPointerException();
         }

         info.append(group.getBookList().size()).append('本');
      } else {
         info = (new StringBuilder()).append('共');
         BookWrapper book = item.getBook();
         if (book == null) {
            throw new NullPointerException();
         }

         info.append(book.getGroupNum()).append('卷');
      }

      infoView.setText(info.toString());
   }

   public AdapterBookSort(Context context) {
      super(context);
   }

   // Long-click handler: starts dragging the item and shows a hint
   final class DragListener extends Lambda<Boolean> implements Function1<View, Boolean> {
      final DLRecyclerAdapter.DLViewHolder viewHolder;
      final View itemView;

      /**
       * Starts the drag through the captured holder rather than a position, then returns true to
       * the long-click handler.
       */
      public final Boolean invoke(View it) {
         AdapterBookSort.this.startDrag(this.viewHolder);
         ViewUtilsKt.showToastMessage(this.itemView, "拖动以排序");
         return true;
      }

      DragListener(View itemView, DLRecyclerAdapter.DLViewHolder viewHolder) {
         // The arity 1 matches the single View argument of Function1.
         super(1);
         this.itemView = itemView;
         this.viewHolder = viewHolder;
      }
   }
}
