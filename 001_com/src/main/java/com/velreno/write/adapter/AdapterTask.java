package com.velreno.write.adapter;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.velreno.write.R;
import com.velreno.write.common.utils.extensions.ViewKt;

import kotlin.Metadata;

@Metadata(d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0016J$\u0010\n\u001a\u00020\u000b*\u00020\f2\u0006\u0010\r\u001a\u00020\t2\u0006\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0010H\u0016\u00a8\u0006\u0011"}, d2 = {"Lcom/velreno/write/adapter/AdapterTask;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/common/entity/ucenter/Task;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getView", "", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"})
public final class AdapterTask extends com.sytetix.ankin.adapter.DLRecyclerAdapter<com.velreno.write.common.entity.ucenter.Task> {
    
    public AdapterTask(@org.jetbrains.annotations.NotNull
    android.content.Context context) {
        super(context);
    }
    
    @java.lang.Override
    public java.lang.Object getView(int viewType) {
        return R.layout.item_task;
    }
    
    @java.lang.Override
    public void onItemInflate(@org.jetbrains.annotations.NotNull
    android.view.View itemView, int position, @org.jetbrains.annotations.NotNull
    com.velreno.write.common.entity.ucenter.Task item, @org.jetbrains.annotations.NotNull
    com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder viewHolder) {
        TextView taskNameTv = (TextView) itemView.findViewById(R.id.taskNameTv);
        taskNameTv.setText(item.getName());
        TextView taskDescTv = (TextView) itemView.findViewById(R.id.taskDescTv);
        taskDescTv.setText(item.getDescription());
        TextView coinTv = (TextView) itemView.findViewById(R.id.coinTv);
        StringBuilder builder = new StringBuilder().append("+");
        Integer reward = item.getReward();
        coinTv.setText(builder.append(reward != null ? String.valueOf(reward.intValue()) : null).toString());
        if (item.getHasComplete()) {
            TextView completeTaskTv = (TextView) itemView.findViewById(R.id.completeTaskTv);
            completeTaskTv.setBackgroundTintList(ColorStateList.valueOf(ViewKt.colorSkinCompat(itemView,
                    R.color.colorTaskDoneBg)));
            ((TextView) itemView.findViewById(R.id.completeTaskTv))
                    .setTextColor(ViewKt.colorSkinCompat(itemView, R.color.colorTaskDoneTextColor));
            TextView statusTv = (TextView) itemView.findViewById(R.id.completeTaskTv);
            statusTv.setText("\u5df2\u5b8c\u6210");
        } else {
            TextView completeTaskTv = (TextView) itemView.findViewById(R.id.completeTaskTv);
            completeTaskTv.setBackgroundTintList(ColorStateList.valueOf(ViewKt.colorSkinCompat(itemView,
                    R.color.colorTaskDoingBg)));
            ((TextView) itemView.findViewById(R.id.completeTaskTv))
                    .setTextColor(ViewKt.colorSkinCompat(itemView, R.color.colorTaskDoingTextColor));
            TextView statusTv = (TextView) itemView.findViewById(R.id.completeTaskTv);
            statusTv.setText("\u8fdb\u884c\u4e2d");
        }
    }
}
