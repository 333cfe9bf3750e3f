/*
 * Produces the editor settings object the lazy instance holds, on first use. It reads the editor
 * setting file as UTF-8 and parses it with the shared Gson. A null parse result falls through to
 * the same default as any other failure, so the lazy value is never null. One stateless INSTANCE
 * is reused.
 */
package com.velreno.write.common.setting;

import com.velreno.write.common.constants.DataPaths;
import com.velreno.write.common.utils.gson.GsonKt;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class EditorSetting$Companion$instance$2 extends Lambda<EditorSetting> implements Function0<EditorSetting> {
   public static final EditorSetting$Companion$instance$2 INSTANCE = new EditorSetting$Companion$instance$2();

   public EditorSetting$Companion$instance$2() {
      super(0);
   }

   @Override
   public final EditorSetting invoke() {
      // Falls back to the default setting when the settings file is missing or unreadable.
      try {
         Object parsed = GsonKt.getGson().fromJson(FilesKt.readText(new File(DataPaths.INSTANCE.getEDITOR_SETTING_PATH()), Charsets.UTF_8), EditorSetting.class);
         if (parsed != null) {
            return (EditorSetting) parsed;
         }
         // Gson returns null for empty text, so an empty file also takes the default path.
         throw new NullPointerException();
      } catch (Exception e) {
         return new EditorSetting();
      }
   }
}
