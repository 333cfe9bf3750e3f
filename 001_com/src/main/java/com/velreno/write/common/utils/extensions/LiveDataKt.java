package com.velreno.write.common.utils.extensions;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0\u001a\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u001a4\u0010\0\u001a\u00020\u0001\"\u0004\b\0\u0010\u0002*\b\u0012\u0004\u0012\u0002H\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0012\u0010\u0006\u001a\u000e\u0012\u0004\u0012\u0002H\u0002\u0012\u0004\u0012\u00020\u00010\u0007\u00a8\u0006\b"},
        d2 = {"observe", "", "T", "Landroidx/lifecycle/LiveData;", "lifecycleOwner", "Landroidx/lifecycle/LifecycleOwner;", "observer", "Lkotlin/Function1;", "common_release"}
)
public final class LiveDataKt {
   public static final <T> void observe(LiveData<T> $this$observe, LifecycleOwner lifecycleOwner, final Function1<? super T, Unit> observer) {
      Intrinsics.checkParameterIsNotNull($this$observe, "$this$observe");
      Intrinsics.checkParameterIsNotNull(observer, "observer");
      if (lifecycleOwner == null) {
         $this$observe.observeForever((Observer)(new Observer<T>() {
            @Override
            public final void onChanged(final T it) {
               Intrinsics.checkExpressionValueIsNotNull(observer.invoke(it), "invoke(...)");
            }
         }));
      } else {
         $this$observe.observe(lifecycleOwner, (Observer)(new Observer<T>() {
            @Override
            public final void onChanged(final T it) {
               observer.invoke(it);
            }
         }));
      }

   }
}
