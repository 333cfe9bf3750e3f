package com.velreno.write.common.utils.extensions;

import com.velreno.write.common.utils.gson.GsonKt;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0\u0018\n\u0002\b\u0003\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u001a+\u0010\0\u001a\n \u0002*\u0004\u0018\u0001H\u0001H\u0001\"\u0004\b\0\u0010\u0001*\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u0002H\u00010\u0005\u00a2\u0006\u0002\u0010\u0006\u001a\n\u0010\u0007\u001a\u00020\b*\u00020\u0003\u00a8\u0006\t"},
        d2 = {"castTo", "T", "kotlin.jvm.PlatformType", "", "clazz", "Ljava/lang/Class;", "(Ljava/lang/Object;Ljava/lang/Class;)Ljava/lang/Object;", "toJson", "", "common_release"}
)
public final class AnyKt {
   public static final <T> T castTo(Object $this$castTo, Class<T> clazz) {
      Intrinsics.checkParameterIsNotNull($this$castTo, "$this$castTo");
      Intrinsics.checkParameterIsNotNull(clazz, "clazz");
      return GsonKt.getGson().fromJson(toJson($this$castTo), clazz);
   }

   public static final String toJson(Object $this$toJson) {
      Intrinsics.checkParameterIsNotNull($this$toJson, "$this$toJson");
      String json = GsonKt.getGson().toJson($this$toJson);
      Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(this)");
      return json;
   }
}
