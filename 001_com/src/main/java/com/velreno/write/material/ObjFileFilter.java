package com.velreno.write.material;

import kotlin.Metadata;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004"},
   d2 = {"<anonymous>", "", "it", "Ljava/io/File;", "invoke"}
)
public final class ObjFileFilter extends Lambda implements Function1 {
   public static final ObjFileFilter INSTANCE = new ObjFileFilter();

   @Override
   public Object invoke(Object o) {
      return invoke((File)o);
   }

   public final boolean invoke(File it) {
      return it.isFile() && Intrinsics.areEqual(FilesKt.getExtension(it), "obj");
   }

   public ObjFileFilter() {
      super(1);
   }
}
