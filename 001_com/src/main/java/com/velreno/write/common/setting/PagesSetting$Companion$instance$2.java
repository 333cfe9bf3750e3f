package com.velreno.write.common.setting;

import com.velreno.write.common.utils.gson.GsonKt;

import kotlin.Metadata;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

@Metadata(d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "Lcom/velreno/write/common/setting/PagesSetting;", "invoke"}, mv = {1, 1, 15})
public final class PagesSetting$Companion$instance$2 extends Lambda<PagesSetting> implements Function0<PagesSetting> {
   public static final PagesSetting$Companion$instance$2 INSTANCE = new PagesSetting$Companion$instance$2();

   public PagesSetting$Companion$instance$2() {
      super(0);
   }

   @Override
   public final PagesSetting invoke() {
      // Falls back to the default pages when the settings file is missing or unreadable.
      try {
         Object parsed = GsonKt.getGson().fromJson(FilesKt.readText(PagesSetting.Companion.getFile(), Charsets.UTF_8), PagesSetting.class);
         if (parsed != null) {
            return (PagesSetting) parsed;
         }
         throw new NullPointerException();
      } catch (Exception e) {
         return new PagesSetting(null);
      }
   }
}
