package com.velreno.write.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.view.DataGridViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.Metadata;
import kotlin.Unit;

@Metadata(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0017H\u0016J$\u0010\u0018\u001a\u00020\u000f*\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u00172\u0006\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u001b\u001a\u00020\u001cH\u0016R\u001c\u0010\u0006\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\u0005R5\u0010\n\u001a\u001d\u0012\u0013\u0012\u00110\u0002\u00a2\u0006\f\b\f\u0012\b\b\r\u0012\u0004\b\b(\u000e\u0012\u0004\u0012\u00020\u000f0\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013\u00a8\u0006\u001d",
   d2 = {"Lcom/velreno/write/adapter/AdapterBookmark;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/adapter/BrowserBookmark;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "nowContext", "getNowContext", "()Landroid/content/Context;", "setNowContext", "onItemClick", "Lkotlin/Function1;", "Lkotlin/ParameterName;", "name", "item", "", "getOnItemClick", "()Lkotlin/jvm/functions/Function1;", "setOnItemClick", "(Lkotlin/jvm/functions/Function1;)V", "getView", "", "viewType", "", "onItemInflate", "Landroid/view/View;", "position", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"},
   mv = {1, 5, 1},
   xi = 48
)
public final class AdapterBookmark extends DLRecyclerAdapter<BrowserBookmark> {
   public Context nowContext;
   public Function1<? super BrowserBookmark, Unit> onItemClick = AdapterBookmark$onItemClick$1.INSTANCE;

   public AdapterBookmark(Context context) {
      super(context);
   }

   public final Context getNowContext() {
      return this.nowContext;
   }

   @SuppressWarnings("unchecked")
   public final Function1<BrowserBookmark, Unit> getOnItemClick() {
      return (Function1<BrowserBookmark, Unit>) this.onItemClick;
   }

   @Override
   public Object getView(int viewType) {
      return R.layout.item_browser_bookmark;
   }

   public final void setNowContext(Context nowContext) {
      this.nowContext = nowContext;
   }

   public final void setOnItemClick(Function1<? super BrowserBookmark, Unit> onItemClick) {
      this.onItemClick = onItemClick;
   }

   @Override
   public void onItemInflate(View view, int position, final BrowserBookmark item, DLRecyclerAdapter.DLViewHolder viewHolder) {
      try {
         Uri uri = Uri.parse(item.getUrl());
         // The site's favicon is used as the bookmark icon
         StringBuilder builder = new StringBuilder();
         builder.append(uri.getScheme());
         builder.append("://");
         builder.append(uri.getHost());
         builder.append("/favicon.ico");
         String url = builder.toString();
         RequestManager requestManager = Glide.with(this.nowContext == null ? view.getContext() : this.nowContext);
         RequestBuilder<Drawable> request = requestManager.load(url).transform(new RoundedCorners(DataGridViewKt.dip(view, 2)));
         request.error(R.drawable.ic_web_page).placeholder(R.drawable.ic_web_page).into((AppCompatImageView) view.findViewById(R.id.bookmarkIcon));
      } catch (Exception e) {
         ((AppCompatImageView) view.findViewById(R.id.bookmarkIcon)).setImageResource(R.drawable.ic_web_page);
      }

      ((TextView) view.findViewById(R.id.bookmarkTitle)).setText(item.getTitle());
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View it) {
            AdapterBookmark.this.getOnItemClick().invoke(item);
         }
      });
   }
}
