package com.velreno.write.adapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.Unit;

@Metadata(d1 = "\0\f\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n", d2 = {"<anonymous>", "", "it", "Lcom/velreno/write/adapter/BrowserBookmark;"}, mv = {1, 5, 1}, xi = 48)
public final class AdapterBookmark$onItemClick$1 extends Lambda implements Function1 {
   public static final AdapterBookmark$onItemClick$1 INSTANCE = new AdapterBookmark$onItemClick$1();

   @Override
   public Object invoke(Object o) {
      invoke((BrowserBookmark) o);
      return Unit.INSTANCE;
   }

   public AdapterBookmark$onItemClick$1() {
      super(1);
   }

   // Default click handler does nothing
   public final void invoke(BrowserBookmark it) {
   }
}
