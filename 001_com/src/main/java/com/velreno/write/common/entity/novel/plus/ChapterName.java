package com.velreno.write.common.entity.novel.plus;

import com.velreno.write.common.utils.NumberUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(
   d1 = {"\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0017\u0018\u00002\u00020\u0001B5\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\b\u001a\u00020\u0003\u0012\u0006\u0010\t\u001a\u00020\u0003\u0012\u0006\u0010\n\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u000bJ\b\u0010\u001d\u001a\u00020\u0003H\u0016R\u001a\u0010\u0006\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0006\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\n\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u001a\u0010\u0004\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0017\u0010\u0010\"\u0004\b\u0018\u0010\u0012R\u001a\u0010\t\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0019\u0010\u0010\"\u0004\b\u001a\u0010\u0012R\u001a\u0010\b\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u001b\u0010\u0010\"\u0004\b\u001c\u0010\u0012\u00a8\u0006\u001e"},
   d2 = {"Lcom/velreno/write/common/entity/novel/plus/ChapterName;", "", "prefix", "", "num", "", "isNumArabic", "", "unit", "splitChar", "name", "(Ljava/lang/String;IZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "()Z", "setNumArabic", "(Z)V", "getName", "()Ljava/lang/String;", "setName", "(Ljava/lang/String;)V", "getNum", "()I", "setNum", "(I)V", "getPrefix", "setPrefix", "getSplitChar", "setSplitChar", "getUnit", "setUnit", "toString", "common_release"},
   mv = {1, 5, 1},
   xi = 48
)
public final class ChapterName {
   public String prefix;
   public int num;
   public boolean isNumArabic;
   public String unit;
   public String splitChar;
   public String name;

   public ChapterName(String prefix, int num, boolean isNumArabic, String unit, String splitChar, String name) {
      Intrinsics.checkNotNullParameter(prefix, "prefix");
      Intrinsics.checkNotNullParameter(unit, "unit");
      Intrinsics.checkNotNullParameter(splitChar, "splitChar");
      Intrinsics.checkNotNullParameter(name, "name");
      this.prefix = prefix;
      this.num = num;
      this.isNumArabic = isNumArabic;
      this.unit = unit;
      this.splitChar = splitChar;
      this.name = name;
   }

   public final String getName() {
      return this.name;
   }

   public final int getNum() {
      return this.num;
   }

   public final String getPrefix() {
      return this.prefix;
   }

   public final String getSplitChar() {
      return this.splitChar;
   }

   public final String getUnit() {
      return this.unit;
   }

   public final boolean isNumArabic() {
      return this.isNumArabic;
   }

   public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
   }

   public final void setNum(int num) {
      this.num = num;
   }

   public final void setNumArabic(boolean isNumArabic) {
      this.isNumArabic = isNumArabic;
   }

   public final void setPrefix(String prefix) {
      Intrinsics.checkNotNullParameter(prefix, "<set-?>");
      this.prefix = prefix;
   }

   public final void setSplitChar(String splitChar) {
      Intrinsics.checkNotNullParameter(splitChar, "<set-?>");
      this.splitChar = splitChar;
   }

   public final void setUnit(String unit) {
      Intrinsics.checkNotNullParameter(unit, "<set-?>");
      this.unit = unit;
   }

   @Override
   public String toString() {
      String numText;
      if (this.isNumArabic) {
         numText = String.valueOf(this.num);
      } else {
         numText = NumberUtils.INSTANCE.int2ChineseNumber(this.num);
      }

      return this.prefix + numText + this.unit + this.splitChar + this.name;
   }
}
