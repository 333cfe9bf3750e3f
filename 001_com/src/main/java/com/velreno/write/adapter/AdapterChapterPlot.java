/*
 * Binds a book's chapter nodes, showing each chapter's name and the summary taken from the head of
 * its outline, with a placeholder when that summary is blank or the lookup throws. A scroll
 * listener, added on attach and removed on detach, records the time of the last scroll. Binds
 * within 100 ms of that time are posted to the item view instead of running at once. The book can
 * be replaced through setBook, and while it is null, rows are left untouched.
 */
package com.velreno.write.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.novel.plus.Book;
import com.velreno.write.common.entity.novel.plus.Node;
import com.velreno.write.common.utils.core.BookUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class AdapterChapterPlot extends DLRecyclerAdapter<Node> {
   public Book book;
   /**
    * Milliseconds from System.currentTimeMillis, written by the scroll listener and read by
    * onItemInflate.
    */
   public long lastScrollTime;
   public final RecyclerView.OnScrollListener onRecyclerViewScrollListener;

   @Override
   public Object getView(int viewType) {
      return R.layout.item_chapter_plot;
   }

   private final void doRefreshItem(View itemView, int position, Node item, DLRecyclerAdapter.DLViewHolder viewHolder) {
      Book book = this.book;
      // With a null book nothing is set, so a recycled row keeps whatever text it showed before.
      if (book != null) {
         TextView nameView = (TextView)itemView.findViewById(R.id.itemChapterName);
         nameView.setText(item.getName());

         // Any exception thrown along the outline, head and summary chain falls through to the
         // same placeholder as a blank summary.
         try {
            String summary = BookUtil.INSTANCE.getOutlineObject(book, item).getHead().getSummary();
            TextView summaryView = (TextView)itemView.findViewById(R.id.itemChapterPlotSummary);
            summaryView.setText(StringsKt.isBlank(summary) ? "暂无摘要" : summary);
         } catch (Exception e) {
            TextView summaryView = (TextView)itemView.findViewById(R.id.itemChapterPlotSummary);
            summaryView.setText("暂无摘要");
         }
      }

   }

   public final Book getBook() {
      return this.book;
   }

   public final void setBook(Book book) {
      this.book = book;
   }

   @Override
   public void onItemInflate(View itemView, int position, final Node item, final DLRecyclerAdapter.DLViewHolder viewHolder) {
      // Captured at bind time so the posted task can tell whether the holder still shows the same
      // row.
      final int adapterPosition = viewHolder.getAdapterPosition();
      // While the list is scrolling, defer the refresh and skip it if the holder was rebound meanwhile
      if (System.currentTimeMillis() - this.lastScrollTime < 100L) {
         // For example, a scroll at 1000 ms and a bind at 1050 ms gives 50 < 100, so the refresh
         // is deferred; a bind at 1150 ms runs at once.
         itemView.post(new Runnable() {
            @Override
            public final void run() {
               if (adapterPosition == viewHolder.getAdapterPosition()) {
                  AdapterChapterPlot.this.doRefreshItem(itemView, position, item, viewHolder);
               }

            }
         });
      } else {
         this.doRefreshItem(itemView, position, item, viewHolder);
      }

   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      // Registering on attach and removing on detach ties the listener to the RecyclerView this
      // adapter is attached to, which needs the same instance both times.
      recyclerView.addOnScrollListener((RecyclerView.OnScrollListener)this.onRecyclerViewScrollListener);
   }

   @Override
   public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener)this.onRecyclerViewScrollListener);
   }

   public AdapterChapterPlot(Book book, Context context) {
      super(context);
      this.book = book;
      // Created once in the constructor and kept final, so the instance removed on detach is the
      // one added on attach.
      this.onRecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            AdapterChapterPlot.this.lastScrollTime = System.currentTimeMillis();
         }
      };
   }

   // Default-argument constructor: bit 0 of mask means book was omitted
   public AdapterChapterPlot(Book book, Context context, int mask, DefaultConstructorMarker marker) {
      // An omitted book leaves the adapter with a null book, so rows stay blank until setBook
      // supplies one.
      this((mask & 1) != 0 ? null : book, context);
   }
}
