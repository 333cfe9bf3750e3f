package com.velreno.write.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.ucenter.CoinRecord;

import app.format.FormatKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;

import java.util.Calendar;

import skin.support.content.res.SkinCompatResources;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0016J$\u0010\u0010\u001a\u00020\u0011*\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u000f2\u0006\u0010\u0014\u001a\u00020\u00022\u0006\u0010\u0015\u001a\u00020\u0016H\u0016R\u001b\u0010\u0006\u001a\u00020\u00078BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\b\u0010\t\u00a8\u0006\u0017",
   d2 = {"Lcom/velreno/write/adapter/AdapterCoinFlow;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/common/entity/ucenter/CoinRecord;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "nowCalendar", "Ljava/util/Calendar;", "getNowCalendar", "()Ljava/util/Calendar;", "nowCalendar$delegate", "Lkotlin/Lazy;", "getView", "", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"},
   mv = {1, 5, 1},
   xi = 48
)
public final class AdapterCoinFlow extends DLRecyclerAdapter<CoinRecord> {
   public final Lazy nowCalendar$delegate = LazyKt.lazy(AdapterCoinFlow$nowCalendar$2.INSTANCE);

   public AdapterCoinFlow(Context context) {
      super(context);
   }

   private final Calendar getNowCalendar() {
      return (Calendar) this.nowCalendar$delegate.getValue();
   }

   @Override
   public Object getView(int viewType) {
      return R.layout.item_coin_flow;
   }

   @Override
   public void onItemInflate(View view, int position, CoinRecord item, DLRecyclerAdapter.DLViewHolder viewHolder) {
      Integer value = item.getValue();
      int flow = value == null ? 0 : value;
      Integer type = item.getType();
      // Type 1 is income, anything else is spending
      int reflectType;
      if (type != null && type == 1) {
         reflectType = 1;
      } else {
         reflectType = -1;
      }

      int sircleNum = flow * reflectType;
      ((TextView) view.findViewById(R.id.flowNum)).setText(Intrinsics.stringPlus(sircleNum > 0 ? "+" : "", sircleNum));
      if (sircleNum > 0) {
         ((TextView) view.findViewById(R.id.flowNum)).setTextColor(SkinCompatResources.getColor(view.getContext(), R.color.success));
      } else {
         ((TextView) view.findViewById(R.id.flowNum)).setTextColor(SkinCompatResources.getColor(view.getContext(), R.color.colorDanger));
      }

      TextView titleView = (TextView) view.findViewById(R.id.flowTitle);
      String title = item.getTitle();
      String suffix;
      if (!Intrinsics.areEqual(item.getTitle(), item.getDescription())) {
         suffix = Intrinsics.stringPlus("-", item.getDescription());
      } else {
         suffix = "";
      }

      titleView.setText(Intrinsics.stringPlus(title, suffix));
      Long createTimeValue = item.getCreateTime();
      long createTime = createTimeValue == null ? 0L : createTimeValue;
      Calendar itemCal = FormatKt.toCalendar(createTime);
      if (app.time.CalendarKt.getYear(itemCal) == app.time.CalendarKt.getYear(this.getNowCalendar()) && app.time.CalendarKt.getDayOfYear(itemCal) == app.time.CalendarKt.getDayOfYear(this.getNowCalendar())) {
         ((TextView) view.findViewById(R.id.flowTime)).setText(Intrinsics.stringPlus("\u4eca\u5929", FormatKt.getTimeString(createTime, "HH:mm")));
      } else if (app.time.CalendarKt.getYear(itemCal) == app.time.CalendarKt.getYear(this.getNowCalendar()) && app.time.CalendarKt.getDayOfYear(itemCal) == app.time.CalendarKt.getDayOfYear(this.getNowCalendar()) - 1) {
         ((TextView) view.findViewById(R.id.flowTime)).setText(Intrinsics.stringPlus("\u6628\u5929", FormatKt.getTimeString(createTime, "HH:mm")));
      } else if (app.time.CalendarKt.getYear(itemCal) == app.time.CalendarKt.getYear(this.getNowCalendar())) {
         ((TextView) view.findViewById(R.id.flowTime)).setText(FormatKt.getTimeString(createTime, "MM-dd HH:mm"));
      } else {
         ((TextView) view.findViewById(R.id.flowTime)).setText(FormatKt.getTimeString(createTime, "yyyy-MM-dd HH:mm"));
      }

   }
}
