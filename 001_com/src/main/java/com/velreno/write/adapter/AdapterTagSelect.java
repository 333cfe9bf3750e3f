package com.velreno.write.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.velreno.write.R;
import com.velreno.write.view.project.EmptyView;

import app.view.ViewUtilsKt;

import ui.widget.CompoundButtonKt;

import org.jetbrains.anko.DimensionsKt;

import kotlin.Metadata;
import kotlin.Unit;

import java.util.HashSet;

@Metadata(d1 = {"\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\n\u0010\f\u001a\u0004\u0018\u00010\rH\u0016J\u0010\u0010\u000e\u001a\u00020\r2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J$\u0010\u0011\u001a\u00020\u0012*\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00102\u0006\u0010\u0015\u001a\u00020\u00022\u0006\u0010\u0016\u001a\u00020\u0017H\u0016R!\u0010\u0006\u001a\u0012\u0012\u0004\u0012\u00020\b0\u0007j\b\u0012\u0004\u0012\u00020\b`\t\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000b\u00a8\u0006\u0018"}, d2 = {"Lcom/velreno/write/adapter/AdapterTagSelect;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/common/entity/Tag;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "selectedTagSet", "Ljava/util/HashSet;", "", "Lkotlin/collections/HashSet;", "getSelectedTagSet", "()Ljava/util/HashSet;", "getEmptyView", "", "getView", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"})
public final class AdapterTagSelect extends com.sytetix.ankin.adapter.DLRecyclerAdapter<com.velreno.write.common.entity.Tag> {
    @org.jetbrains.annotations.NotNull
    public final java.util.HashSet<java.lang.String> selectedTagSet = new HashSet<>();
    
    public AdapterTagSelect(@org.jetbrains.annotations.NotNull
    android.content.Context context) {
        super(context);
        setShowEmptyView(true);
    }
    
    @org.jetbrains.annotations.NotNull
    public final java.util.HashSet<java.lang.String> getSelectedTagSet() {
        return selectedTagSet;
    }
    
    @java.lang.Override
    public java.lang.Object getView(int viewType) {
        return R.layout.item_tag_select;
    }
    
    @java.lang.Override
    public void onItemInflate(@org.jetbrains.annotations.NotNull
    android.view.View itemView, int position, @org.jetbrains.annotations.NotNull
    com.velreno.write.common.entity.Tag item, @org.jetbrains.annotations.NotNull
    com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder viewHolder) {
        // Even positions get extra right padding, odd positions extra left padding
        if (position % 2 == 0) {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    DimensionsKt.dip(itemView.getContext(), 4), itemView.getPaddingBottom());
        } else {
            itemView.setPadding(DimensionsKt.dip(itemView.getContext(), 4),
                    itemView.getPaddingTop(), itemView.getPaddingRight(),
                    itemView.getPaddingBottom());
        }
        // Detach the old listener so restoring the checked state does not touch the selection
        ((CheckBox) itemView.findViewById(R.id.tagCheckBox)).setOnCheckedChangeListener(null);
        TextView tagNameTv = (TextView) itemView.findViewById(R.id.tagNameTv);
        tagNameTv.setText(item.getName());
        CheckBox tagCheckBox = (CheckBox) itemView.findViewById(R.id.tagCheckBox);
        tagCheckBox.setChecked(selectedTagSet.contains(item.getId()));
        CheckBox listenedCheckBox = (CheckBox) itemView.findViewById(R.id.tagCheckBox);
        CompoundButtonKt.setOnCheckedChange(listenedCheckBox, (view, isChecked) -> {
            if (isChecked) {
                getSelectedTagSet().add(item.getId());
            } else {
                getSelectedTagSet().remove(item.getId());
            }
            return Unit.INSTANCE;
        });
        ViewUtilsKt.setOnClickHandler(itemView, it -> {
            ((CheckBox) itemView.findViewById(R.id.tagCheckBox)).performClick();
            return Unit.INSTANCE;
        });
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.Nullable
    public java.lang.Object getEmptyView() {
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setEmptyTip("\u6ca1\u6709\u6807\u7b7e");
        return emptyView;
    }
}
