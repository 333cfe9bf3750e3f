package com.velreno.write.adapter;

import app.format.FormatKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

import java.util.Calendar;

@Metadata(d1 = "\0\u0006\n\0\n\u0002\u0018\u0002\u0010\0\u001a\u00020\u0001H\n", d2 = {"<anonymous>", "Ljava/util/Calendar;"}, mv = {1, 5, 1}, xi = 48)
public final class AdapterCoinFlow$nowCalendar$2 extends Lambda<Calendar> implements Function0<Calendar> {
   public static final AdapterCoinFlow$nowCalendar$2 INSTANCE = new AdapterCoinFlow$nowCalendar$2();

   // Calendar for the current moment, created lazily once
   @Override
   public final Calendar invoke() {
      return FormatKt.toCalendar(System.currentTimeMillis());
   }

   public AdapterCoinFlow$nowCalendar$2() {
      super(0);
   }
}
