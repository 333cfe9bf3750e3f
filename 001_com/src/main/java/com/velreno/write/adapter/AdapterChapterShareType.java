package com.velreno.write.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.view.NooyContainer;
import com.velreno.write.view.project.write.ShareType;

import kotlin.Metadata;

import java.util.HashSet;


import skin.support.content.res.SkinCompatResources;

@Metadata(d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0016H\u0016J$\u0010\u0017\u001a\u00020\u0018*\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u00162\u0006\u0010\u001b\u001a\u00020\u00022\u0006\u0010\u001c\u001a\u00020\u001dH\u0016R*\u0010\u0006\u001a\u0012\u0012\u0004\u0012\u00020\u00020\u0007j\b\u0012\u0004\u0012\u00020\u0002`\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR$\u0010\u000e\u001a\u00020\u00022\u0006\u0010\r\u001a\u00020\u0002@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012\u00a8\u0006\u001e",
   d2 = {"Lcom/velreno/write/adapter/AdapterChapterShareType;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/view/project/write/ShareType;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "disabledSet", "Ljava/util/HashSet;", "Lkotlin/collections/HashSet;", "getDisabledSet", "()Ljava/util/HashSet;", "setDisabledSet", "(Ljava/util/HashSet;)V", "value", "selected", "getSelected", "()Lcom/velreno/write/view/project/write/ShareType;", "setSelected", "(Lcom/velreno/write/view/project/write/ShareType;)V", "getView", "", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"},
   mv = {1, 5, 1},
   xi = 48
)
public final class AdapterChapterShareType extends DLRecyclerAdapter<ShareType> {
   public ShareType selected = ShareType.Word;
   public HashSet<ShareType> disabledSet = new HashSet<>();

   public AdapterChapterShareType(Context context) {
      super(context);
   }

   public final HashSet<ShareType> getDisabledSet() {
      return this.disabledSet;
   }

   public final ShareType getSelected() {
      return this.selected;
   }

   @Override
   public Object getView(int viewType) {
      return R.layout.item_share_type;
   }

   public final void setDisabledSet(HashSet<ShareType> disabledSet) {
      this.disabledSet = disabledSet;
   }

   public final void setSelected(ShareType value) {
      this.selected = value;
      this.notifyDataSetChanged();
   }

   @Override
   public void onItemInflate(View view, int position, ShareType item, DLRecyclerAdapter.DLViewHolder viewHolder) {
      // Highlight the selected share type
      if (this.selected == item) {
         ((NooyContainer) view.findViewById(R.id.iconRoot)).setBorderColor(SkinCompatResources.getColor(view.getContext(), R.color.colorPrimary));
         NooyContainer iconRoot1 = (NooyContainer) view.findViewById(R.id.iconRoot);
         iconRoot1.setBackgroundColor(SkinCompatResources.getColor(view.getContext(), R.color.colorPrimaryLight));
      } else {
         ((NooyContainer) view.findViewById(R.id.iconRoot)).setBorderColor(0);
         NooyContainer iconRoot = (NooyContainer) view.findViewById(R.id.iconRoot);
         iconRoot.setBackgroundColor(0);
      }

      AppCompatImageView iconView = (AppCompatImageView) view.findViewById(R.id.icon);
      int iconRes;
      switch (item) {
         case PlainText:
            iconRes = R.drawable.ic_material_type_text;
            break;
         case Word:
            iconRes = R.drawable.ic_singleword;
            break;
         case Txt:
            iconRes = R.drawable.ic_share_txt;
            break;
         case Image:
            iconRes = R.drawable.ic_share_image;
            break;
         default:
            throw new kotlin.NoWhenBranchMatchedException();
      }

      iconView.setImageResource(iconRes);
      TextView titleView = (TextView) view.findViewById(R.id.title);
      String title;
      switch (item) {
         case PlainText:
            title = "\u6587\u672c";
            break;
         case Word:
            title = "Word\u6587\u6863";
            break;
         case Txt:
            title = "TXT\u6587\u4EF6";
            break;
         case Image:
            title = "\u56FE\u7247";
            break;
         default:
            throw new kotlin.NoWhenBranchMatchedException();
      }

      titleView.setText(title);
      if (this.disabledSet.contains(item)) {
         ((TextView) view.findViewById(R.id.title)).setTextColor(SkinCompatResources.getColor(view.getContext(), R.color.subTextColor));
      } else {
         ((TextView) view.findViewById(R.id.title)).setTextColor(SkinCompatResources.getColor(view.getContext(), R.color.mainTextColor));
      }

   }
}
