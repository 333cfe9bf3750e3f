/*
 * Binds chapter history entries: each row shows the formatted update time, the description
 * flattened onto one line, and the count followed by "字". When there are no entries, the
 * constructor's setShowEmptyView lets the adapter show the EmptyView built in getEmptyView, with
 * its tip text.
 */
package com.velreno.write.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.ChapterHistoryEntity;
import com.velreno.write.common.utils.extensions.NumberKt;
import com.velreno.write.view.project.EmptyView;

import kotlin.text.StringsKt;

public final class AdapterChapterHistory extends DLRecyclerAdapter<ChapterHistoryEntity> {
   @Override
   public Object getEmptyView() {
      // A new EmptyView is built on each call, using the adapter's context.
      EmptyView emptyView = new EmptyView(this.getContext());
      emptyView.setEmptyTip("暂无历史记录");
      return emptyView;
   }

   @Override
   public Object getView(int viewType) {
      return R.layout.item_chapter_history;
   }

   @Override
   public void onItemInflate(View itemView, int position, ChapterHistoryEntity item, DLRecyclerAdapter.DLViewHolder viewHolder) {
      TextView timeView = (TextView)itemView.findViewById(R.id.historyTimeTv);
      timeView.setText(NumberKt.getUpdateTimeString(item.getTime()));
      TextView summaryView = (TextView)itemView.findViewById(R.id.historySummaryTv);
      // Newlines become spaces so that a multi-line description reads as one line; the false flag
      // makes the match case-sensitive.
      summaryView.setText(StringsKt.replace(item.getDes(), "\n", " ", false));
      TextView countView = (TextView)itemView.findViewById(R.id.historyChapterCountTv);
      countView.setText(item.getCount() + "字");
   }

   public AdapterChapterHistory(Context context) {
      super(context);
      super.setShowEmptyView(true);
   }
}
