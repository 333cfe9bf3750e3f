package com.velreno.write.common.setting;

import com.velreno.write.common.constants.DataPaths;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

@Metadata(d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "Ljava/io/File;", "invoke"}, mv = {1, 1, 15})
public final class PagesSetting$Companion$file$2 extends Lambda<File> implements Function0<File> {
   public static final PagesSetting$Companion$file$2 INSTANCE = new PagesSetting$Companion$file$2();

   public PagesSetting$Companion$file$2() {
      super(0);
   }

   @Override
   public final File invoke() {
      return new File(DataPaths.INSTANCE.getSETTING_DIR(), "pagesSetting.json");
   }
}
